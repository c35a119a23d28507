/*
 * Builds a PaymentMethodResult from JSON inside decodeJson. Status, code and desc come from
 * BaseResponse.parse, and payment_method and trust_payment_id are read from the same object as a
 * map.
 */
package payment

import com.yandex.xplat.common.decodeJson
import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.Result2

open class PaymentMethodResult(
    status: String,
    message: String?,
    details: String?,
    val paymentMethodId: String,
    val trustPaymentId: String
) : BaseResponse(status, message, details) {

    companion object {
        fun createFromJson(item: JsonValue): Result2<PaymentMethodResult> {
            return decodeJson(item) { json ->
                val base = BaseResponse.parse(json).getOrThrow()
                val json = json.requireMap()
                // The base code and desc fill the message and details parameters.
                PaymentMethodResult(
                    base.status,
                    base.code,
                    base.desc,
                    json.getString("payment_method"),
                    json.getString("trust_payment_id")
                )
            }
        }
    }
}
