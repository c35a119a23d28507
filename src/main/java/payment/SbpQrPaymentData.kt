/*
 * Supply-payment-data request for an SBP QR payment. It sends payment_method sbp_qr and an empty
 * cvn alongside the base token, purchase token and email.
 */
package payment

import com.yandex.xplat.common.JsonObject

class SbpQrPaymentData(
        token: String?,
        purchaseToken: String,
        email: String
) : SupplyPaymentDataRequest(
        token,
        purchaseToken,
        email
) {
    override fun buildParams(): JsonObject =
            super.buildParams().putString("payment_method", "sbp_qr").putString("cvn", "")

}
