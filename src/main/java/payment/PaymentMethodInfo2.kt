/*
 * Decodes a response carrying a payment method id. BaseResponse.parse supplies status, code and
 * desc, and the required payment_method string comes from the same JSON map.
 */
package payment

import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.decodeJson

open class PaymentMethodInfo2(
    status: String,
    errorMessage: String?,
    details: String?,
    val paymentMethodId: String
) : BaseResponse(status, errorMessage, details) {

    companion object {

        open fun parse(item: JsonValue): Result2<PaymentMethodInfo2> {
            return decodeJson(item) { json ->
                val baseResponse = BaseResponse.parse(json).getOrThrow()
                val paymentMethodId = json.requireMap().getString("payment_method")
                // The base code and desc map to errorMessage and details.
                PaymentMethodInfo2(
                    baseResponse.status,
                    baseResponse.code,
                    baseResponse.desc,
                    paymentMethodId
                )
            }
        }
    }
}
