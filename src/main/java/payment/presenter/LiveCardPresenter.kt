package payment.presenter

import androidx.lifecycle.B_2
import androidx.lifecycle.D_2
import payment.EventReporter
import payment.card.CardInput
import payment.contract.ButtonController
import payment.contract.PaymentChallengeEvent
import payment.contract.PaymentStatus
import payment.contract.PaymentStatus.ScreenState

internal class LiveCardPresenter(eventReporter: EventReporter) : ApiCardPresenter(eventReporter) {
    /**
     * Set during bind to the step that advances the card form. runPendingAction does nothing
     * before bind.
     */
    private var pendingAction: (() -> Unit)? = null

    private val screenState = D_2<ScreenState>()
    private val buttonState = D_2<ButtonController.ButtonState>()
    private val web3dsState = D_2<PaymentChallengeEvent.Web3dsState>()

    fun runPendingAction() {
        pendingAction?.invoke()
    }

    fun bind(cardInput: CardInput) {
        // attach pushes an initial button and screen state, so these holders already have values
        // when bind returns.
        super.attach(cardInput, ButtonListener(), Web3dsListener(), ScreenListener())
    }

    /**
     * Returns the same holder that ButtonListener writes to, typed as B_2 for observers.
     */
    fun getButtonState(): B_2<ButtonController.ButtonState> {
        return buttonState
    }

    fun getScreenState(): B_2<ScreenState> {
        return screenState
    }

    fun getWeb3dsState(): B_2<PaymentChallengeEvent.Web3dsState> {
        return web3dsState
    }

    private inner class ButtonListener: ButtonController {
        override fun onButtonState(state: ButtonController.ButtonState) {
            buttonState.o(state)
        }

        override fun setCallback(callback: () -> Unit) {
            this@LiveCardPresenter.pendingAction = callback
        }
    }

    private inner class Web3dsListener: PaymentChallengeEvent {
        override fun onWeb3dsState(state: PaymentChallengeEvent.Web3dsState) {
            web3dsState.o(state)
        }
    }

    private inner class ScreenListener: PaymentStatus {
        override fun onScreenState(state: ScreenState) {
            screenState.o(state)
        }
    }
}
