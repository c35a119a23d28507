/*
 * Holds fixed string identifiers for payment methods as companion constants; only the Apple Pay
 * one is private.
 */
package payment

abstract class PaymentMethodIds {
    companion object {
        private val applePay = "APPLE_PAY"
        val googlePay = "GOOGLE_PAY"
        val sbpId = "SBP_ID"
        val newSbpTokenId = "NEW_SBP_TOKEN_ID"
        val newCard = "NEW_CARD"
        val cash = "CASH"
        val challengePollingId = "CHALLENGE_POLLING_ID"
        val splitId = "SPLIT_ID"
    }
}
