package offerstate

import app.payment8.PaymentMethod

/** The payer's methods as the host already holds them, handed to the kit's method list instead of a fetch. */
fun interface CardsSource {
    fun load(completion: (List<PaymentMethod>) -> Unit)
}
