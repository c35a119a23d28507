/*
 * Exposes a boolean flag named payment.test that defaults to false.
 */
package payment

import app.flags.Flags

abstract class PaymentConfig {

    companion object Companion {
        private const val serviceName = "mobilepayment"

        val config = Flags.createFlag("payment.test", false)
    }
}
