/*
 * Translates a raw payment option id into a display name from PaymentOptionNames, passing unknown
 * ids through.
 */
package payment

internal class PaymentOptionResolver(private val paymentOptionId: String) {
    internal fun resolve(): String {
        // Only these six exact ids are mapped; any other id, such as "abc", comes back unchanged.
        return when (paymentOptionId) {
            "SBP_ID" -> PaymentOptionNames.sbp()
            "NEW_SBP_TOKEN_ID" -> PaymentOptionNames.newSbpToken()
            "NEW_CARD" -> PaymentOptionNames.newCard()
            "CASH" -> PaymentOptionNames.cash()
            "GOOGLE_PAY" -> PaymentOptionNames.googlePay()
            "APPLE_PAY" -> PaymentOptionNames.applePay()
            else -> this.paymentOptionId
        }
    }
}
