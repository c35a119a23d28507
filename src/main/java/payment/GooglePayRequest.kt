/*
 * Builds the JSON body for a Google Pay payment: method "google_pay" plus the token, added with
 * putOptString.
 */
package payment

import com.yandex.xplat.common.JsonObject

public class GooglePayRequest(
    purchaseToken: String,
    private val token: String?
) : TokenRequest(purchaseToken) {
    override fun toJson(): JsonObject {
        return JsonObject()
            .putString("method", "google_pay")
            .putOptString("token", token)
    }
}
