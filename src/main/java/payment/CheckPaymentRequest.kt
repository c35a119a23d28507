/*
 * Describes a POST to v2/check_payment whose JSON-encoded body carries only the purchase token.
 */
package payment

import com.yandex.xplat.common.BaseNetworkRequest
import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.JsonRequestEncoding
import com.yandex.xplat.common.HttpMethod
import com.yandex.xplat.common.RequestEncoding

class CheckPaymentRequest(private val purchaseToken: String) : BaseNetworkRequest() {
    override val path: String
        get() = "v2/check_payment"
    /**
     * The getter builds a new JsonObject from the constructor token on each read.
     */
    override val params: JsonObject
        get() = JsonObject().putString("purchase_token", purchaseToken)
    override fun encoding(): RequestEncoding = JsonRequestEncoding()
    override fun method(): HttpMethod = HttpMethod.post
}
