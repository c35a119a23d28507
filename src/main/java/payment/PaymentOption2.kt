package payment

/**
 * A payment option as ErrorFormatter's predicates read it: its type and, for a card, its binding
 * state (null when the option carries no card).
 */
class PaymentOption2(val type: PaymentOptionType, val cardInfo: CardBindingInfo?)

/** Whether a card of a payment option is bound to the user's account. */
class CardBindingInfo(private val bound: Boolean) {
    fun isBoundCard(): Boolean = bound
}
