/*
 * Parses a JSON map into a payment method string plus an optional payload object, all inside
 * decodeJson.
 */
package payment

import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.decodeJson
import com.yandex.xplat.common.JsonObject

internal class PaymentMethodInfo(
    val paymentMethod: String,
    val payload: JsonObject?
) {

    companion object PaymentMethodInfoFactory {

        fun parse(item: JsonValue) =
            decodeJson(item) { json ->
                val structure = json.requireMap()
                PaymentMethodInfo(
                    paymentMethod = structure.getString("payment_method"),
                    payload = structure.findValue("payload")?.asMap()
                )
            }
    }

}
