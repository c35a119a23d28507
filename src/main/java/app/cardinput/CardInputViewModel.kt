/*
 * Drives a card-entry screen by turning input-step changes, payment results and callback events
 * into three LiveData streams that the screen observes. The screen pushes card number, brand,
 * amounts and step state through the setters, and each step change or amount update rebuilds the
 * validation message. submitCard then binds a card through the payment API or hands a built
 * payment method to the `action` callback, depending on `hasBindOption`. bindToken runs a two-call
 * payment chain, and startChallenge attaches a screen callback that forwards redirects and closes
 * as navigation events.
 */
package app.cardinput

import android.net.Uri
import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import paymentapi.PaymentApi
import app.payment2.ResultCallback
import app.model.PreselectButtonState
import app.model.TimeoutFlag
import payment.MethodName
import payment.flow.PaymentCallbacksHolder
import app.payment.flow.PaymentOptionState
import app.payment8.BankName
import app.payment8.BoundCard
import app.payment8.CardBrand
import app.payment8.PaymentError
import app.payment8.PaymentMethod
import app.payment8.PaymentMethodSource
import app.payment8.PaymentScreen
import app.payment8.PaymentToken
import app.payment8.PlatformParamsProvider
import app.payment8.ProcessingResult
import app.payment8.SessionToken
import app.res.StringIds
import payment.card.CardInput.CardState as CardInputState

internal class CardInputViewModel(
    private val paymentApi: PaymentApi,
    private val paymentCallbacksHolder: PaymentCallbacksHolder,
    private val bindCardInputController: CardInputListener,
    private val hasBindOption: Boolean,
    private val handler: Handler,
    private val action: (PaymentMethodSource.FromMethod) -> Unit,
    private val resultScreenClosing: TimeoutFlag
) : ViewModel() {

    /**
     * All three streams are written with setValue, so LiveData requires these writes to happen on
     * the main thread.
     */
    private val resultState = MutableLiveData<ResultState>()
    private val messageState = MutableLiveData<ValidationMessage>()
    private val eventState = MutableLiveData<NavigationEvent>()

    /**
     * Set only in setCurrentState, when the details step becomes valid with the bind option on and
     * the published option has observers; submitCard requires it in that mode.
     */
    private var selectedOption: PaymentMethod? = null
    private var cardNumber: String? = null
    private var paymentSystem: CardBrand = CardBrand.Unknown
    private var cardDetails: PreselectButtonState? = null
    /**
     * Starts at the card-number step; setCurrentState replaces it, and bindToken, submitCard and
     * updateMessageState all branch on it.
     */
    private var currentState: CardInputState = CardInputState.CARD_NUMBER

    /**
     * Does nothing unless the bind option is on and the details are valid. It then creates a
     * payment without redirect and, on success, pays it with the default method, so a failure in
     * either call yields ErrorResult(true, error) and a completed pay yields ThreeDsResult(true).
     */
    fun bindToken(paymentToken: PaymentToken) {
        if (!hasBindOption) return
        if (currentState != CardInputState.CARD_DETAILS_VALID) return
        paymentApi.createPayment(paymentToken.token, allowRedirect = false, object : ResultCallback<PaymentApi.Payment, PaymentError> {
            override fun onError(error: PaymentError) {
                resultState.value = ResultState.ErrorResult(true, error)
            }

            override fun onSuccess(value: PaymentApi.Payment) = value.pay(
                PaymentMethod.DefaultMethod,
                null,
                object : ResultCallback<ProcessingResult, PaymentError> {
                    override fun onError(error: PaymentError) {
                        resultState.value = ResultState.ErrorResult(true, error)
                    }

                    override fun onSuccess(value: ProcessingResult) {
                        resultState.value = ResultState.ThreeDsResult(true)
                    }
                }
            )
        })
    }

    fun getMessageState(): LiveData<ValidationMessage> = messageState

    fun getResultStateLive(): LiveData<ResultState> = resultState

    fun getEventStateLive(): LiveData<NavigationEvent> = eventState

    /**
     * Registers a PaymentScreen with the callbacks holder. Redirects and plain URLs become
     * OpenUrlEvent (plain URLs with an empty trusted list), showProgress triggers the listener's
     * onRetry, and close emits CloseEvent. It then shows SuccessResult and resets the message to
     * the card-number error.
     */
    fun startChallenge() {
        paymentCallbacksHolder.attachCallback(object : PaymentScreen {
            override fun showMessage(challengeType: String) {}
            override fun showError(mobilePaymentChallenge: MethodName) {}

            override fun showRedirect(url: Uri, trustedUrls: List<String>) {
                eventState.value = NavigationEvent.OpenUrlEvent(url.toString(), trustedUrls)
            }

            override fun openUrl(url: Uri) {
                showRedirect(url, emptyList())
            }

            override fun showProgress() {
                bindCardInputController.onRetry()
            }

            override fun hideProgress() {}
            override fun close() {
                eventState.value = NavigationEvent.CloseEvent
            }
        })
        resultState.value = ResultState.SuccessResult
        messageState.value = ValidationMessage.ErrorMessage(StringIds.cardNumberStep)
    }

    fun submitCard() {
        when (currentState) {
            // A valid number alone only closes through the listener; every state other than the
            // two valid ones throws.
            CardInputState.CARD_NUMBER_VALID -> bindCardInputController.onClose()
            CardInputState.CARD_DETAILS_VALID -> {
                // Clears the result and hides the message before either path starts, so stale
                // output is not shown while the submit runs.
                resultState.value = ResultState.ClearResult
                messageState.value = ValidationMessage.HiddenMessage
                if (hasBindOption) {
                    // Throws IllegalStateException if setCurrentState never built an option, for
                    // example when the published option had no observers.
                    val method = checkNotNull(selectedOption) { "Valid state without correct payment option" }
                    action(PaymentMethodSource.FromMethod(method))
                } else {
                    paymentApi.getCardApi().subscribe(object : ResultCallback<BoundCard, PaymentError> {
                        override fun onError(error: PaymentError) {
                            // With no timeout, the screen jumps straight to ProcessingResult.
                            // Otherwise it shows the error and scheduleReset switches the result
                            // to ProcessingResult 1500 ms later.
                            if (resultScreenClosing.hasNoTimeout()) {
                                resultState.value = ResultState.ProcessingResult
                                eventState.value = NavigationEvent.CloseEvent
                            } else {
                                resultState.value = ResultState.ErrorResult(false, error)
                                eventState.value = NavigationEvent.CloseEvent
                                scheduleReset()
                            }
                        }

                        override fun onSuccess(value: BoundCard) {
                            // Uses a different check than the error path, so a forced close also
                            // skips the ThreeDsResult(false) display.
                            if (resultScreenClosing.isForcedOrNoTimeout()) {
                                resultState.value = ResultState.ProcessingResult
                                eventState.value = NavigationEvent.CloseEvent
                            } else {
                                resultState.value = ResultState.ThreeDsResult(false)
                                eventState.value = NavigationEvent.CloseEvent
                                scheduleReset()
                            }
                        }
                    })
                }
            }
            else -> throw IllegalStateException("Illegal card input state")
        }
    }

    // Switches the result state back shortly after a result has been shown.
    fun scheduleReset() {
        // The delayed write runs after any writes made in the meantime, so it overwrites whatever
        // result was set during the 1500 ms.
        handler.postDelayed({ resultState.value = ResultState.ProcessingResult }, 1500)
    }

    /**
     * Stores the step before anything else, so updateMessageState reads the new value.
     */
    fun setCurrentState(state: CardInputState) {
        currentState = state
        if (state == CardInputState.CARD_DETAILS_VALID && hasBindOption) {
            val selected = PaymentOptionState.cancelled
            if (selected.hasObservers()) {
                // Throws if setCardNumber was not given a non-null number first; the brand comes
                // from setPaymentSystem and stays Unknown if that was never called.
                val number = checkNotNull(cardNumber) { "Valid card state without card number" }
                // Each call gets a new session id from createSessionId, and the bank is always
                // UnknownBank.
                val option = PaymentMethod.CardPaymentMethod(
                    SessionToken(PlatformParamsProvider.createSessionId()), paymentSystem, number, BankName.UnknownBank, null
                )
                // When the option differs from the stored one, it is stored and published and the
                // message is not refreshed; only an unchanged option falls through to
                // updateMessageState.
                if (selectedOption != option) {
                    selectedOption = option
                    selected.publish(option)
                    return
                }
                updateMessageState()
                return
            }
        }
        updateMessageState()
    }

    fun setPaymentSystem(system: CardBrand) {
        paymentSystem = system
    }

    /**
     * Amounts matter only when the bind option is on, where they feed the details messages.
     */
    fun setCardDetails(state: PreselectButtonState) {
        cardDetails = state
        updateMessageState()
    }

    fun setCardNumber(number: String?) {
        cardNumber = number
    }

    /**
     * Maps each step to a message. For example, with CARD_DETAILS_VALID, the bind option on and
     * cardDetails.active true, it shows a warning with total as minAmount and subTotal as
     * maxAmount. If cardDetails is null, it shows a warning without amounts, and if active is
     * false, an error with the amounts.
     */
    private fun updateMessageState() {
        when (currentState) {
            CardInputState.CARD_NUMBER -> messageState.value = ValidationMessage.ErrorMessage(StringIds.cardNumberStep)
            CardInputState.CARD_NUMBER_VALID -> messageState.value = ValidationMessage.WarningMessage(StringIds.cardNumberStep)
            CardInputState.CARD_DETAILS -> messageState.value = if (hasBindOption) ValidationMessage.ErrorMessage(StringIds.cardDetailsWithAmountStep, cardDetails?.total, cardDetails?.subTotal) else ValidationMessage.ErrorMessage(StringIds.cardDetailsStep)
            CardInputState.CARD_DETAILS_VALID -> when {
                !hasBindOption -> messageState.value = ValidationMessage.WarningMessage(StringIds.cardDetailsStep)
                cardDetails == null -> messageState.value = ValidationMessage.WarningMessage(StringIds.cardDetailsWithAmountStep)
                cardDetails?.active == true -> messageState.value = ValidationMessage.WarningMessage(StringIds.cardDetailsWithAmountStep, cardDetails?.total, cardDetails?.subTotal)
                else -> messageState.value = ValidationMessage.ErrorMessage(StringIds.cardDetailsWithAmountStep, cardDetails?.total, cardDetails?.subTotal)
            }
            else -> {}
        }
    }

    /**
     * Warning is used for valid steps and Error for steps still needing input; the amounts are
     * filled only on the bind-option details steps.
     */
    sealed class ValidationMessage {
        class WarningMessage(val messageId: Int, val minAmount: Double? = null, val maxAmount: Double? = null) : ValidationMessage()
        class ErrorMessage(val messageId: Int, val minAmount: Double? = null, val maxAmount: Double? = null) : ValidationMessage()
        object HiddenMessage : ValidationMessage()
    }

    /**
     * The Boolean in ThreeDsResult and ErrorResult is true on the bindToken path and false on the
     * card-subscription path of submitCard.
     */
    sealed class ResultState {
        object ClearResult : ResultState()
        object ProcessingResult : ResultState()
        object SuccessResult : ResultState()
        class ThreeDsResult(val requires3ds: Boolean) : ResultState()
        class ErrorResult(val hasSucceeded: Boolean, val error: PaymentError) : ResultState()
    }

    /**
     * Emitted once per action through eventState; OpenUrlEvent carries the trusted list given to
     * showRedirect.
     */
    sealed class NavigationEvent {
        object CloseEvent : NavigationEvent()
        class OpenUrlEvent(val url: String, val trustedUrls: List<String>) : NavigationEvent()
    }

    /**
     * onClose is called by submitCard at the valid-number step, and onRetry by the attached
     * screen's showProgress.
     */
    interface CardInputListener {
        fun onClose()
        fun onRetry()
    }
}
