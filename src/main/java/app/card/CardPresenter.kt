/*
 * Connects a card input to LiveData for the UI. bindCardInput attaches three private inner
 * observers, and each one writes what it receives into its own MutableLiveData, which is exposed
 * read-only through the getters. The button controller's callback is kept and run later, on
 * request, through runPendingCallback.
 */
package app.card

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import payment.card.CardInput as CardForm
import payment.EventReporter
import payment.contract.ButtonController
import payment.contract.PaymentChallengeEvent
import payment.contract.PaymentStatus

class CardPresenter(eventReporter: EventReporter) : BaseCardPresenter(eventReporter) {

    private val showStateData = MutableLiveData<PaymentStatus.ScreenState>()
    private val cardStateData = MutableLiveData<ButtonController.ButtonState>()
    private val processStateData = MutableLiveData<PaymentChallengeEvent.Web3dsState>()
    /**
     * Null until setCallback is called, and each call replaces it, so runPendingCallback does
     * nothing before the first one.
     */
    private var pendingCallback: (() -> Unit)? = null

    fun getCardState(): LiveData<ButtonController.ButtonState> {
        return cardStateData
    }

    fun getShowState(): LiveData<PaymentStatus.ScreenState> {
        return showStateData
    }

    fun getProcessState(): LiveData<PaymentChallengeEvent.Web3dsState> {
        return processStateData
    }

    fun bindCardInput(cardInput: CardForm) {
        // attach comes from the base presenter, which then pushes button, challenge and screen
        // updates into these observers.
        attach(cardInput,
            CardStateObserver(),
            ProcessStateObserver(),
            ShowStateObserver()
        )
    }

    fun runPendingCallback() {
        pendingCallback?.invoke()
    }

    private inner class CardStateObserver: ButtonController {
        override fun onButtonState(state: ButtonController.ButtonState) {
            // LiveData.value may only be set on the main thread, so these callbacks must arrive
            // there.
            cardStateData.value = state
        }

        override fun setCallback(callback: () -> Unit) {
            pendingCallback = callback
        }
    }

    private inner class ShowStateObserver: PaymentStatus {
        override fun onScreenState(state: PaymentStatus.ScreenState) {
            showStateData.value = state
        }
    }

    private inner class ProcessStateObserver: PaymentChallengeEvent {
        override fun onWeb3dsState(state: PaymentChallengeEvent.Web3dsState) {
            processStateData.value = state
        }
    }
}
