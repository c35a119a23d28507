/*
 * Parses a payment status JSON object into a PaymentStatusResponse. ThreeDsResponse.deserialize
 * reads the status, code, description and 3DS status, and the remaining fields come from the same
 * map. getOrThrow makes a failed base parse abort this whole decode, so the two parses succeed or
 * fail together.
 */
package payment

import com.yandex.xplat.common.decodeJson
import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.Result2

class PaymentStatusResponse(
    status: String,
    errorCode: String?,
    errorDetails: String?,
    val paymentMethodId: String,
    val rrn: String?,
    val redirect3dsUrl: String?,
    threeDsStatus: String?,
    val memberId: String?,
    val bindingResult: String?,
    val processingPaymentFormUrl: String?,
    val qrcId: String?
): ThreeDsResponse(status, errorCode, errorDetails, threeDsStatus) {

    companion object {
        fun parse(item: JsonValue): Result2<PaymentStatusResponse> {
            return decodeJson(item) {
                val threeDsResponse = ThreeDsResponse.deserialize(it).getOrThrow()
                val map = it.requireMap()
                PaymentStatusResponse(
                    threeDsResponse.status,
                    threeDsResponse.code,
                    threeDsResponse.desc,
                    map.getString("payment_method_full"),
                    map.findString("rrn"),
                    map.findString("redirect_3ds_url"),
                    threeDsResponse.threeDsStatus,
                    map.findString("member_id"),
                    map.findString("binding_result"),
                    map.findString("processing_payment_form_url"),
                    map.findString("qrc_id")
                )
            }
        }
    }
}
