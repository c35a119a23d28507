/*
 * Holds a private enabled flag and offers a default-config lookup.
 */
package app.config2

class PaymentConfig(private val enabled: Boolean) {
    fun getDefaultConfig(paymentConfig: PaymentConfig): ConfigHolder? = null

    private companion object
}
