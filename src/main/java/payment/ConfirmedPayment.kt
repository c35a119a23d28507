/*
 * Parses a payment confirmation. The shared status fields come from PaymentStatus.parse on the
 * same JSON item, and the purchase token is read from that item alongside them.
 */
package payment

import com.yandex.xplat.common.decodeJson
import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.Result2

class ConfirmedPayment(
    status: String,
    statusCode: String?,
    statusDesc: String?,
    val purchaseToken: String
) : PaymentStatus(status, statusCode, statusDesc) {

    companion object {
        fun parse(item: JsonValue): Result2<ConfirmedPayment> {
            return decodeJson(item) { json ->
                val j = json.requireMap()
                item.let { PaymentStatus.parse(it).getOrThrow() }.let {
                    ConfirmedPayment(
                        status = it.status,
                        statusCode = it.statusCode,
                        statusDesc = it.statusDesc,
                        purchaseToken = j.getString("purchase_token")
                    )
                }
            }
        }
    }
}
