/*
 * Decodes a card payment step from a JSON map: the method string goes to MethodName, and digits,
 * card system and card suffix become public fields.
 */
package payment

import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.decodeJson

public class CardPaymentRequest2 constructor(
    method: String,
    public val digits: Int,
    public val cardSystem: String,
    public val cardSuffix: String
) : MethodName(method) {
    public companion object {
        public fun parser(item: JsonValue): Result2<CardPaymentRequest2> {
            return decodeJson(item) { o ->
                val map = o.requireMap()
                // All four keys use the get variants rather than find, and digits is read as an
                // Int.
                return@decodeJson CardPaymentRequest2(
                    method = map.getString("method"),
                    digits = map.getInt("digits"),
                    cardSystem = map.getString("card_system"),
                    cardSuffix = map.getString("card_suffix")
                )
            }
        }
    }
}
