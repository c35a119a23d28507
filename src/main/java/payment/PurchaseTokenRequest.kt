package payment

import com.yandex.xplat.common.JsonObject

internal open class PurchaseTokenRequest(purchaseToken: String) : PropertiesKeys(purchaseToken) {
    /**
     * Every instance sends the same body with method sbp_qr; the token goes only to
     * PropertiesKeys.
     */
    override fun buildBody(): JsonObject {
        return JsonObject().putString("method", "sbp_qr")
    }
}
