/*
 * Keeps the state of a two-step card form, number first and details second, and turns it into
 * button states, screen states and web3dsView events. attach must run first: it stores the views
 * and subscribes to card input state changes, which update the button. It also wires the button to
 * proceedWithCard, which either reveals the details step or calls the subclass's start. Subclasses
 * report outcomes through onError, onCard and onResult, and each of these hides the web3dsView
 * before setting the screen state.
 */
package payment.presenter

import android.net.Uri
import payment.AnalyticsEvents
import payment.EventReporter
import payment.MethodName as MobilePaymentChallenge
import payment.card.CardInput
import payment.card.CardInput.CardState
import payment.card.toPaymentType
import payment.contract.ButtonAction
import payment.contract.ButtonController
import payment.contract.PaymentChallengeEvent
import payment.contract.PaymentStatus
import payment.contract.PaymentStatus.ScreenState
import app.payment8.BoundCard
import app.payment8.PaymentError as PaymentKitError
import app.payment8.PaymentScreen
import app.payment8.ProcessingResult

abstract class BasePresenter(private val eventReporter: EventReporter) {
    private var cardInput: CardInput? = null
    private var button: ButtonController? = null
    private var screen: PaymentStatus? = null

    /**
     * Adapter for payment screen callbacks: redirects, URL opens and close go to web3dsView,
     * showProgress goes to the card input, and the remaining callbacks are ignored. It reads the
     * fields at call time, so it forwards nothing before attach.
     */
    val listener: PaymentScreen = object : PaymentScreen {
        override fun showMessage(challengeType: String) {}

        override fun showRedirect(url: Uri, trustedUrls: List<String>) {
            web3dsView?.onWeb3dsState(PaymentChallengeEvent.Web3dsState.Web3dsStateChallenge(url, trustedUrls))
        }

        override fun openUrl(url: Uri) {
            web3dsView?.onWeb3dsState(PaymentChallengeEvent.Web3dsState.Web3dsStateUrl(url))
        }

        override fun showError(mobilePaymentChallenge: MobilePaymentChallenge) {}

        override fun showProgress() {
            cardInput?.showProgress()
        }

        override fun hideProgress() {}

        override fun close() {
            web3dsView?.onWeb3dsState(PaymentChallengeEvent.Web3dsState.Web3dsStateHide)
        }
    }
    private var web3dsView: PaymentChallengeEvent? = null
    /**
     * Starts at the number step; only card input state changes, through updateState, move it.
     */
    private var cardState = CardState.CARD_NUMBER

    abstract fun start()

    open fun attach(cardInput: CardInput, button: ButtonController, web3dsView: PaymentChallengeEvent, screen: PaymentStatus) {
        this.cardInput = cardInput
        cardInput.setOnStateChangeListener {
            this.updateState(it)
        }
        // Matches toButtonState(CARD_NUMBER), so the button is consistent before any state change
        // arrives.
        button.onButtonState(ButtonController.ButtonState.ButtonStateAction(ButtonAction.ShowNext))
        button.setCallback {
            this.proceedWithCard()
        }
        this.button = button

        this.web3dsView = web3dsView
        this.screen = screen.apply {
            onScreenState(ScreenState.ScreenStateHidden)
        }
    }

    private fun updateState(state: CardState) {
        // Stored before updateButton so the mapping reads the new state.
        cardState = state
        updateButton()
    }

    private fun proceedWithCard() {
        val card = cardInput ?: throw IllegalStateException("Null card input")
        // Only the two valid states proceed; a press in CARD_NUMBER or CARD_DETAILS throws, so
        // this relies on the button only firing in a valid state.
        when (cardState) {
            CardState.CARD_NUMBER_VALID -> {
                eventReporter.report(AnalyticsEvents.events().cardNumberSubmitted(card.mode.toPaymentType()))
                card.showDetails()
            }
            CardState.CARD_DETAILS_VALID -> {
                eventReporter.report(AnalyticsEvents.events().cardDetailsSubmitted(card.mode.toPaymentType()))
                // Each press in CARD_DETAILS_VALID reports the event and calls start again.
                start()
            }
            else -> throw IllegalStateException("Illegal card input state")
        }
    }

    protected fun onError(error: PaymentKitError) {
        web3dsView?.onWeb3dsState(PaymentChallengeEvent.Web3dsState.Web3dsStateHide)
        screen?.onScreenState(ScreenState.ScreenStateError(error))
    }

    protected fun resetViews() {
        screen?.onScreenState(ScreenState.ScreenStateIdle)
        button?.onButtonState(ButtonController.ButtonState.ButtonStateIdle)
    }

    protected fun onCard(card: BoundCard) {
        web3dsView?.onWeb3dsState(PaymentChallengeEvent.Web3dsState.Web3dsStateHide)
        screen?.onScreenState(ScreenState.ScreenStateCard(card))
    }

    protected fun onResult(result: ProcessingResult) {
        web3dsView?.onWeb3dsState(PaymentChallengeEvent.Web3dsState.Web3dsStateHide)
        screen?.onScreenState(ScreenState.ScreenStateResult(result))
    }

    protected fun updateButton() {
        button?.onButtonState(toButtonState(cardState))
    }

    /**
     * Valid states give ButtonStateShow and incomplete ones ButtonStateAction, with ShowNext for
     * the number step and ShowProcess for details; for example, CARD_DETAILS_VALID maps to
     * ButtonStateShow(ShowProcess).
     */
    protected open fun toButtonState(state: CardState): ButtonController.ButtonState {
        return when (state) {
            CardState.CARD_NUMBER_VALID -> ButtonController.ButtonState.ButtonStateShow(ButtonAction.ShowNext)
            CardState.CARD_DETAILS_VALID -> ButtonController.ButtonState.ButtonStateShow(ButtonAction.ShowProcess)
            CardState.CARD_NUMBER -> ButtonController.ButtonState.ButtonStateAction(ButtonAction.ShowNext)
            CardState.CARD_DETAILS -> ButtonController.ButtonState.ButtonStateAction(ButtonAction.ShowProcess)
        }
    }
}
