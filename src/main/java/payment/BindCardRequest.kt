/*
 * Builds the JSON body for paying with a bound card: method "bound", the binding_id, and the
 * payload, which goes through JsonMapper.JsonMapper.fromJson and is added with putIfNotNull.
 */
package payment

import com.yandex.xplat.common.JsonObject
import payment.JsonMapper

public class BindCardRequest(
    purchaseToken: String,
    private val bindingId: String,
    private val payload: String?
) : TokenRequest(purchaseToken) {
    override fun toJson(): JsonObject {
        return JsonObject()
            .putString("method", "bound")
            .putString("binding_id", bindingId)
            .putIfNotNull("payload", JsonMapper.JsonMapper.fromJson(payload))
    }
}
