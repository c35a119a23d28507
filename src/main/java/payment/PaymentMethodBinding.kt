/*
 * Result of a binding: a public paymethod id, plus a trust payment id that stays private.
 */
package payment

class PaymentMethodBinding(
        val paymethodId: String,
        private val trustPaymentId: String
)
