package payment

import com.yandex.xplat.common.BaseNetworkRequest
import com.yandex.xplat.common.HttpMethod
import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.JsonRequestEncoding
import com.yandex.xplat.common.RequestEncoding

/**
 * Asks the mobile backend for the payer's payment methods (a JSON POST to "v1/payment_methods"),
 * with stored SBP tokens among them when the flag is on.
 */
class PaymentMethodsRequest(private val showSbpTokensFlag: Clock) : BaseNetworkRequest(), AvailableMethodsRequest {
    override val path: String
        get() = "v1/payment_methods"
    override val params: JsonObject
        get() = JsonObject().putBoolean("show_sbp_tokens", isEnabled(showSbpTokensFlag))
    override fun encoding(): RequestEncoding = JsonRequestEncoding()
    override fun method(): HttpMethod = HttpMethod.post
}
