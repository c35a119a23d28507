/*
 * Builds a JSON body that holds only the method "new_sbp_token" and no other fields.
 */
package payment

import com.yandex.xplat.common.JsonObject

public class NewSbpTokenRequest(
    purchaseToken: String
) : TokenRequest(purchaseToken) {
    override fun toJson(): JsonObject {
        return JsonObject()
            .putString("method", "new_sbp_token")
    }
}
