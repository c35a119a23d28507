package payment

import com.yandex.xplat.common.JsonObject

open class PurchaseTokenRequest(purchaseToken: String) : TokenRequest(purchaseToken) {
    /**
     * Every instance sends the same body with method sbp_qr; the token goes only to
     * TokenRequest.
     */
    override fun toJson(): JsonObject {
        return JsonObject().putString("method", "sbp_qr")
    }
}
