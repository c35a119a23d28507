/*
 * Adapts BasePresenter to LiveData: bind attaches internal listeners that write button, screen and
 * web3ds states into MutableLiveData holders, which the getters expose read-only. The button press
 * callback is stored rather than run, and runPendingAction fires it.
 */
package payment.presenter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import payment.EventReporter
import payment.card.CardInput
import payment.contract.ButtonController
import payment.contract.PaymentChallengeEvent
import payment.contract.PaymentStatus
import payment.contract.PaymentStatus.ScreenState

internal class LiveCardPresenter(eventReporter: EventReporter) : ApiCardPresenter(eventReporter) {
    /**
     * Set by attach through ButtonListener; null until bind, so runPendingAction does nothing
     * before then.
     */
    private var pendingAction: (() -> Unit)? = null

    private val screenState = MutableLiveData<ScreenState>()
    private val buttonState = MutableLiveData<ButtonController.ButtonState>()
    private val web3dsState = MutableLiveData<PaymentChallengeEvent.Web3dsState>()

    fun runPendingAction() {
        pendingAction?.invoke()
    }

    fun bind(cardInput: CardInput) {
        super.attach(cardInput, ButtonListener(), Web3dsListener(), ScreenListener())
    }

    /**
     * Returns the same holder that ButtonListener writes to, typed as LiveData for observers.
     */
    fun getButtonState(): LiveData<ButtonController.ButtonState> {
        return buttonState
    }

    fun getScreenState(): LiveData<ScreenState> {
        return screenState
    }

    fun getWeb3dsState(): LiveData<PaymentChallengeEvent.Web3dsState> {
        return web3dsState
    }

    private inner class ButtonListener: ButtonController {
        override fun onButtonState(state: ButtonController.ButtonState) {
            // LiveData.setValue must be called on the main thread, and observers see only the
            // latest state.
            buttonState.value = state
        }

        override fun setCallback(callback: () -> Unit) {
            // Stores rather than runs the callback; with attach's callback, runPendingAction calls
            // proceedWithCard.
            this@LiveCardPresenter.pendingAction = callback
        }
    }

    private inner class Web3dsListener: PaymentChallengeEvent {
        override fun onWeb3dsState(state: PaymentChallengeEvent.Web3dsState) {
            web3dsState.value = state
        }
    }

    private inner class ScreenListener: PaymentStatus {
        override fun onScreenState(state: ScreenState) {
            screenState.value = state
        }
    }
}
