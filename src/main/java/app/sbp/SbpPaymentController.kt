/*
 * Starts one SBP payment as soon as it is constructed and reports its progress as a button state.
 * Startup sets Loading and launches on the given dispatcher. It builds the redirect URL, launches
 * SbpPaymentContract through ActivityResultFlow, waits for the first result and maps it to a
 * button state. Failure events from the payment client also overwrite the state with an error, so
 * whichever write comes last is what the button shows.
 */
package app.sbp

import android.content.Context
import app.config.ClientFactory
import app.res.IntentFactory
import app.res.PaymentEvent
import app.res.StringIds
import app.ui.util.ActivityResultFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import payment.methods.toButtonState
import payments.ButtonState
import payments.PaymentController
import payments.User

class SbpPaymentController(
    private val paymentKitFactory: ClientFactory,
    private val startForResultHelper: ActivityResultFlow,
    private val sbpRedirectUrlProvider: SbpRedirectUrlProvider,
    private val context: Context,
    private val user: User,
    private val paymentSessionKey: String?,
    ioDispatcher: CoroutineDispatcher
) : PaymentController {

    private val scope = CoroutineScope(ioDispatcher)
    private val mutableState = MutableStateFlow<ButtonState>(ButtonState.Loading)
    override val state: StateFlow<ButtonState> = mutableState.asStateFlow()

    /**
     * Created on first access, which happens inside the launched coroutine when the contract is
     * built, not in the constructor.
     */
    private val paymentKit: IntentFactory by lazy { createPaymentKit() }

    private fun createPaymentKit(): IntentFactory = paymentKitFactory.createClient(
        context = context,
        user = user,
        title = paymentSessionKey,
        isTest = false,
        { event ->
            onPaymentEvent(event)
        }
    )

    private fun onPaymentEvent(event: PaymentEvent) {
        if (event is PaymentEvent.Failure) {
            mutableState.value = ButtonState.ErrorState(
                message = event.error.message,
                code = event.error.code,
                status = event.error.status,
                kind = event.error.kind.name,
                trigger = event.error.trigger.name,
            )
        }
    }

    /**
     * This block comes after the field initializers, so scope, state and the lazy client exist
     * before the flow starts.
     */
    init {
        startPaymentFlow()
    }

    /**
     * Falls back to an empty string if the resource lookup throws, so the final state update still
     * happens.
     */
    private fun loadString(context: Context): String = try {
        context.getString(StringIds.paymentResultText)
    } catch (th: Throwable) { "" }

    private fun startPaymentFlow() {
        mutableState.value = ButtonState.Loading

        scope.launch {
            val redirectUrl = sbpRedirectUrlProvider.buildRedirectUrl()
            // first() suspends until one result arrives, then stops collecting.
            val paymentResult = startForResultHelper.collectResults(
                SbpPaymentContract(paymentKit = paymentKit, redirectUrl = redirectUrl),
                Unit
            ).first()

            mutableState.value = paymentResult.toButtonState(loadString(context))
        }
    }
}
