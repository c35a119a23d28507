/*
 * Payment-data request for Google Pay that adds a token and a payment method to the base
 * parameters, using putOptString because either value may be null.
 */
package payment

import com.yandex.xplat.common.JsonObject

class GooglePayPayment(
    token: String?,
    purchaseToken: String,
    email: String,
    private val googlePayToken: String?,
    private val paymentMethod: String?
) : SupplyPaymentDataRequest(token, purchaseToken, email) {

    override fun buildParams(): JsonObject {
        return super.buildParams()
            .putOptString("google_pay_token", googlePayToken)
            .putOptString("payment_method", paymentMethod)
    }
}
