/*
 * Payment-data request that selects the new_sbp_token method and always sends cvn as an empty
 * string alongside the base parameters.
 */
package payment

import com.yandex.xplat.common.JsonObject

class NewSbpTokenPayment(
    token: String?,
    purchaseToken: String,
    email: String
) : SupplyPaymentDataRequest(token, purchaseToken, email) {

    override fun buildParams(): JsonObject {
        return super.buildParams()
            .putString("payment_method", "new_sbp_token")
            .putString("cvn", "")
    }
}
