/*
 * Drives a payment button's state through the bind-and-verify-card flow. It starts in Loading,
 * then launches one coroutine on the supplied dispatcher. That coroutine runs the card screen
 * through ActivityResultFlow with PaymentResultContract and turns the first result into a
 * ButtonState. The payment client is built lazily the first time the coroutine needs its intent.
 * Failure events from the client overwrite the state with an error, so whichever write lands last
 * is what collectors see.
 */
package app.payment.launch

import android.content.Context
import app.config.ClientFactory
import app.res.IntentFactory
import app.res.PaymentEvent
import app.res.StringIds
import app.ui.util.ActivityResultFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import mapping.PaymentMethodsMapper
import payment.methods.toButtonState
import payments.ButtonState
import payments.PaymentController
import payments.User

class PaymentLaunchViewModel(
    private val paymentKitFactory: ClientFactory,
    private val startForResultHelper: ActivityResultFlow,
    private val context: Context,
    private val user: User,
    private val customerKey: String?,
    private val paymentMethodsMapper: PaymentMethodsMapper,
    ioDispatcher: CoroutineDispatcher
): PaymentController {
    private val scope = CoroutineScope(ioDispatcher)

    private val stateFlow = MutableStateFlow<ButtonState>(ButtonState.Loading)

    override val state = stateFlow.asStateFlow()

    /**
     * Built once, on first access from inside the launched coroutine, so the client is created on
     * the supplied dispatcher. The lambda sends client events to onPaymentEvent.
     */
    private val paymentKitLazy = lazy {
        paymentKitFactory.createClient(
            context,
            user,
            customerKey,
            false,
            { onPaymentEvent(it) },
            true
        )
    }

    /**
     * Must stay below scope, stateFlow and paymentKitLazy, because property initializers and init
     * blocks run in source order. If it moved above them, initialize would reach uninitialized
     * fields.
     */
    init {
        initialize()
    }

    private val paymentKit: IntentFactory
    get() = paymentKitLazy.value

    /**
     * Only Failure events change the state. Every other event type is ignored here.
     */
    private fun onPaymentEvent(event: PaymentEvent) {
        if (event is PaymentEvent.Failure) {
            stateFlow.value = ButtonState.ErrorState(
                event.error.message,
                event.error.code,
                event.error.status,
                event.error.kind.name,
                event.error.trigger.name
            )
        }
    }

    // Falls back to an empty label when the resource cannot be resolved.
    private val Context.stringResource: String
        get() = try {
            getString(StringIds.paymentLabel)
        } catch (e: Throwable) {
            ""
        }

    private fun initialize() {
        stateFlow.value = ButtonState.Loading
        scope.launch {
            // first() suspends until the activity returns one result and then stops collecting, so
            // each model handles just one launch.
            val paymentState = startForResultHelper.collectResults(
                PaymentResultContract(
                    paymentKit, paymentMethodsMapper
                ),
                Unit
            ).first()
            stateFlow.value = paymentState.toButtonState(context.stringResource)
        }
    }
}
