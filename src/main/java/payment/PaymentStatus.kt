/*
 * Holds a payment status string plus an optional status code and description, decoded from a JSON
 * map through decodeJson with the outcome wrapped in a Result2.
 */
package payment

import com.yandex.xplat.common.decodeJson
import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.Result2

open class PaymentStatus(
    val status: String,
    val statusCode: String?,
    val statusDesc: String?,
) {

    companion object {
        fun parse(item: JsonValue): Result2<PaymentStatus> {
            return decodeJson(item, PaymentStatusDeserializer::deserialize)
        }

        object PaymentStatusDeserializer {
            fun deserialize(json: JsonValue): PaymentStatus {
                val jsonMap = json.requireMap()
                // status is required, while status_code and status_desc may be absent from the
                // map.
                return PaymentStatus(
                    jsonMap.getString("status"),
                    jsonMap.findString("status_code"),
                    jsonMap.findString("status_desc")
                )
            }
        }
    }
}
