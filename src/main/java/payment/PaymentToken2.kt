/*
 * Wraps a token string with optional extra data. isPaymentToken tests the token against the
 * private "payment:" prefix, which paymentPrefix also exposes.
 */
package payment

class PaymentToken2 {
    val token: String
    val extra: String?

    val isPaymentToken: Boolean
        get() = token.startsWith(PAYMENT_PREFIX)

    constructor(token: String, extra: String?) {
        this.token = token
        this.extra = extra
    }

    companion object {

        val paymentPrefix: String
            get() = PAYMENT_PREFIX

        private val PAYMENT_PREFIX = "payment:"
    }
}
