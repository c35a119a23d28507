package paymentapi

import app.payment2.ResultCallback
import app.payment8.ChallengeAction
import app.payment8.PaymentError
import app.payment8.PaymentMethod

/**
 * A started payment of one order as the screens drive it (the CVV screen pays with a bound card):
 * its implementation is the kit's payment coordinator, payment/flow/PaymentController2.
 */
internal interface PaymentCoordinator {
    /**
     * Pays with [paymentMethod] in [currency] (null: the order's own); [cvnProvider] runs with the
     * kit's API when the backend asks for the card's CVN, [completion] gets each step of the payment
     * (a bank page to open, its close, the final result) or the error.
     */
    fun pay(
        paymentMethod: PaymentMethod,
        cvnProvider: (PaymentApi) -> Unit,
        currency: String?,
        completion: ResultCallback<ChallengeAction, PaymentError>
    )
}
