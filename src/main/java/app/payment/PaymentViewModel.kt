/*
 * Wires a card presenter to a payment provider and exposes the presenter's state to the UI. At
 * construction it gives the presenter a payment source that pays with the currently selected
 * method ID when subscribed. It also binds card input and registers the presenter's listener for
 * payment callbacks; the getters and setters then forward to the presenter.
 */
package app.payment

import androidx.lifecycle.ViewModel
import app.card.CardPresenter
import app.payment2.ResultCallback
import app.payment8.PaymentError
import app.payment8.PaymentMethod
import app.payment8.ProcessingResult
import paymentapi.PaymentApi.Payment as PaymentApi
import payment.flow.PaymentCallbacksHolder
import payment.presenter.CardInputBridge
import payment.result.PaymentResultSource as PaymentRequest

class PaymentViewModel(
    private val paymentProvider: () -> PaymentApi,
    paymentCallbacksHolder: PaymentCallbacksHolder,
    private val mediator: CardPresenter,
    private val cardInputBridge: CardInputBridge,
) : ViewModel() {

    private var selectedPaymentMethodId: String? = null

    init {
        mediator.setPayment(object : PaymentRequest {
            override fun subscribe(completion: ResultCallback<ProcessingResult, PaymentError>) {
                // The provider is called and the ID read at each subscription, so a later
                // setPaymentMethodId call changes the next payment.
                paymentProvider().pay(
                    PaymentMethod.Selected,
                    selectedPaymentMethodId,
                    completion
                )
            }
        })
        mediator.bindCardInput(cardInputBridge)
        paymentCallbacksHolder.attachCallback(mediator.listener)
    }

    val paymentState
        get() = mediator.getCardState()

    val errorMessage
        get() = mediator.getShowState()

    fun getCardBrandState() = mediator.getProcessState()

    fun setPaymentMethodId(id: String?) {
        selectedPaymentMethodId = id
        mediator.setErrorMessage(id)
    }

    // The mediator takes the opposite flag of the lock state.
    fun setInputLocked(locked: Boolean) {
        mediator.setProcessing(!locked)
    }

    fun reset() {
        mediator.runPendingCallback()
    }
}
