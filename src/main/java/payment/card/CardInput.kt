package payment.card

import money.CardMode

/** The card form as a presenter drives it: number first, then the card details. */
interface CardInput {
    val mode: CardMode

    fun setOnStateChangeListener(listener: (CardState) -> Unit)

    fun showDetails()

    fun showProgress()

    /** The step the form is at, and whether what it holds passes the validators. */
    enum class CardState { CARD_NUMBER, CARD_NUMBER_VALID, CARD_DETAILS, CARD_DETAILS_VALID }
}

/** The payment type the analytics events name for a card form's mode. */
fun CardMode.toPaymentType(): String = when (this) {
    CardMode.BindOnly -> "card_bind"
    CardMode.PayAndBind -> "new_card_pay"
}
