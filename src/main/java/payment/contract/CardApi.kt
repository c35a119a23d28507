package payment.contract

import app.payment2.ResultCallback
import app.payment8.BoundCard
import app.payment8.PaymentError

/** Binds the card the form holds: the presenter's way to the kit's card API. */
interface CardApi {
    fun bindCard(completion: ResultCallback<BoundCard, PaymentError>)
}
