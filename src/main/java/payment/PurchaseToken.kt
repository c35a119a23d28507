/*
 * Parses a JSON map into a PurchaseToken, reading only the purchase_token string.
 */
package payment

import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.decodeJson

class PurchaseToken(val purchaseToken: String) {
    companion object PurchaseTokenFactory {
        fun parse(item: JsonValue) =
            decodeJson(item) { json ->
                val structure = json.requireMap()

                PurchaseToken(structure.getString("purchase_token"))
            }
    }

}
