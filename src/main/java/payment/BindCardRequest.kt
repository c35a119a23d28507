package payment

import com.yandex.xplat.common.JsonObject
import payment.JsonMapper

public class BindCardRequest(
    purchaseToken: String,
    private val bindingId: String,
    private val payload: String?
) : TokenRequest(purchaseToken) {
    /**
     * The body names the "bound" method, the binding id and the payload, which is parsed from JSON
     * text.
     */
    override fun toJson(): JsonObject {
        return JsonObject()
            .z("method", "bound")
            .z("binding_id", bindingId)
            .u("payload", JsonMapper.getInstance().fromJson(payload))
    }
}
