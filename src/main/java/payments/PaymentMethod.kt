package payments

/**
 * A payment method the kit hands back to the pay core: a bound card or a bound SBP token.
 */
sealed interface PaymentMethod {
    data class Card(val id: String) : PaymentMethod

    data class Sbp(val id: String, val memberId: String?) : PaymentMethod
}
