package payment

import com.yandex.xplat.common.HttpMethod
import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.JsonRequestEncoding
import com.yandex.xplat.common.NetworkRequest
import com.yandex.xplat.common.RequestEncoding

/**
 * Pays the purchase of purchaseToken on the mobile backend with the method a subclass describes
 * in toJson (bound card, Google Pay, SBP...): a JSON POST of the purchase token and that method.
 */
abstract class TokenRequest(private val purchaseToken: String) : NetworkRequest {
    /** The payment method: its "method" name and that method's own fields. */
    abstract fun toJson(): JsonObject

    override fun method(): HttpMethod = HttpMethod.post

    override fun targetPath(): String = "v1/supply_payment_data"

    override fun params(): JsonObject = JsonObject()
        .putString("purchase_token", purchaseToken)
        .put("payment_method", toJson())

    override fun urlExtra(): JsonObject = JsonObject()

    override fun headersExtra(): JsonObject = JsonObject()

    override fun encoding(): RequestEncoding = JsonRequestEncoding()
}
