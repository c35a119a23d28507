/*
 * Supply-payment-data request for a card. It adds payment_method and the nullable cvn, the latter
 * through putOptString, on top of the base parameters.
 */
package payment

import com.yandex.xplat.common.JsonObject

class CardPaymentData(
        token: String?,
        purchaseToken: String,
        email: String,
        private val paymentMethod: String,
        private val cvn: String?
) : SupplyPaymentDataRequest(
        token,
        purchaseToken,
        email
) {
    override fun buildParams(): JsonObject =
            super.buildParams().putString("payment_method", paymentMethod).putOptString("cvn", cvn)

}
