/*
 * Base for supply_payment_data requests: it adds the optional token, purchase token and email to
 * the BaseRequest parameters. CardPaymentData and SbpQrPaymentData call this first and then add
 * their payment method fields.
 */
package payment

import com.yandex.xplat.common.JsonObject

abstract class SupplyPaymentDataRequest(
        private val token: String?,
        private val purchaseToken: String,
        private val email: String
) : BaseRequest() {
    override fun getMethodName() = "supply_payment_data"

    override fun buildParams(): JsonObject =
            super.buildParams()
                    .putOptString("token", token)
                    .putString("purchase_token", purchaseToken)
                    .putString("email", email)

}
