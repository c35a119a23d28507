/*
 * Turns card-input states into button actions and routes payment results to the base presenter's
 * handlers. While not processing and with no error message, card-number states give a ShowNext
 * action and card-details states a ShowProcess action; any other case falls through to the base
 * presenter. The processing flag and error message are shared state read on every button-state
 * lookup. setPayment must come before start, or start only resets the views.
 */
package app.card

import app.payment2.ResultCallback
import payment.card.CardInput.CardState as CardInputState
import payment.card.CardInput.CardState.CARD_DETAILS
import payment.card.CardInput.CardState.CARD_DETAILS_VALID
import payment.card.CardInput.CardState.CARD_NUMBER
import payment.card.CardInput.CardState.CARD_NUMBER_VALID
import app.payment8.PaymentError
import app.payment8.ProcessingResult
import payment.EventReporter
import payment.presenter.BasePresenter
import payment.result.PaymentResultSource
import payment.contract.ButtonAction.ShowNext
import payment.contract.ButtonAction.ShowProcess
import payment.contract.ButtonController
import payment.contract.ButtonController.ButtonState.ButtonStateAction

abstract class BaseCardPresenter(eventReporter: EventReporter): BasePresenter(eventReporter) {

    private var errorMessage: String? = null
    private var processing: Boolean = false
    private var payment: PaymentResultSource? = null

    /**
     * For example, CARD_NUMBER_VALID with no error gives ShowNext, but the same state while
     * processing goes to super.
     */
    override fun toButtonState(state: CardInputState): ButtonController.ButtonState {
        return when {
            isCardNumberState(state) -> ButtonStateAction(ShowNext)
            isCardDetailsState(state) -> ButtonStateAction(ShowProcess)
            else -> super.toButtonState(state)
        }
    }

    private fun isCardNumberState(state: CardInputState): Boolean {
        return !processing && errorMessage == null && (state == CARD_NUMBER || state == CARD_NUMBER_VALID)
    }

    private fun isCardDetailsState(state: CardInputState): Boolean {
        return !processing && errorMessage == null && (state == CARD_DETAILS || state == CARD_DETAILS_VALID)
    }

    fun setProcessing(processing: Boolean) {
        // Unlike setErrorMessage, this does not call updateButton, so the new flag only shows on
        // the next button-state lookup.
        this.processing = processing
    }

    fun setErrorMessage(message: String?) {
        // Setting the same message again, including null twice, neither stores nor redraws
        // anything.
        if (message != errorMessage) {
            errorMessage = message
            updateButton()
        }
    }

    override fun start() {
        resetViews()
        // With no payment source set, nothing is subscribed and no results arrive.
        payment?.subscribe(object : ResultCallback<ProcessingResult, PaymentError> {
            override fun onSuccess(value: ProcessingResult) {
                onResult(value)
            }

            override fun onError(error: PaymentError) {
                // The qualified this is needed because a bare onError here would call the
                // callback's own method and recurse.
                this@BaseCardPresenter.onError(error)
            }
        })
    }

    fun setPayment(payment: PaymentResultSource) {
        this.payment = payment
    }
}
