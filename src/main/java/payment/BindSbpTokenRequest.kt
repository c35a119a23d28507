/*
 * Describes a JSON-encoded POST to v1/bind_sbp_token that carries the caller's redirect URL. The
 * BaseNetworkRequest machinery reads the path, method, params and encoding from these overrides.
 */
package payment

import com.yandex.xplat.common.BaseNetworkRequest
import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.JsonRequestEncoding
import com.yandex.xplat.common.HttpMethod
import com.yandex.xplat.common.RequestEncoding

/**
 * Request class for binding an SBP token.
 */
class BindSbpTokenRequest(private val redirectUrl: String) : BaseNetworkRequest() {

    override val path: String get() = "v1/bind_sbp_token"

    override fun method(): HttpMethod = HttpMethod.post

    override val params: JsonObject get() {
        return JsonObject()
            .putString("redirect_url", redirectUrl)
            .putString("mode", "async")
    }

    override fun encoding(): RequestEncoding = JsonRequestEncoding()
}
