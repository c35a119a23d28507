package coordinator

import app.payment2.ResultCallback
import app.payment8.ChallengeAction
import app.payment8.PaymentDetails
import app.payment8.PaymentError
import app.payment8.PaymentMethod
import payment.BankCard

/**
 * The payment of one order as the native checkout's use cases drive it (LicenseStateFlowSource,
 * PaymentStatusSource; di4's PaymentProviders hands it to both): the order's details, then paying it
 * with a card or method and the challenges the payment asks for.
 */
internal interface PaymentCoordinator {
    /** [callback] gets the order's details each time they are loaded, or the error. */
    fun subscribe(callback: ResultCallback<PaymentDetails, PaymentError>)

    /** Pays [paymentId] with [card]; [callback] gets each challenge action, then the end (Polling), or the error. */
    fun payWithCard(card: BankCard, paymentId: String, callback: ResultCallback<ChallengeAction, PaymentError>)

    /** Pays [paymentId] with a bound [method], answered as payWithCard. */
    fun payWithMethod(method: PaymentMethod, paymentId: String, callback: ResultCallback<ChallengeAction, PaymentError>)

    /** Polls [paymentId], paid elsewhere, to its end, answered as payWithCard. */
    fun checkStatus(paymentId: String, callback: ResultCallback<ChallengeAction, PaymentError>)
}
