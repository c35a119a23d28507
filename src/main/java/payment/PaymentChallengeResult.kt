/*
 * Decodes a payment challenge response. ThreeDsResponse.deserialize supplies the common status
 * fields, and the same map supplies optional redirect_3ds_url, processing_payment_form_url, qrc_id
 * and challenge_info.
 */
package payment

import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.decodeJson

open class PaymentChallengeResult(
    status: String,
    errorMessage: String?,
    details: String?,
    val redirect3dsUrl: String?,
    val processingPaymentFormUrl: String?,
    threeDsStatus: String?,
    val challengeInfo: VerificationInfo?,
    val qrcId: String?
) : ThreeDsResponse(status, errorMessage, details, threeDsStatus) {

    companion object {

        open fun parse(item: JsonValue): Result2<PaymentChallengeResult> {
            return decodeJson(item) { json ->
                val baseResponse = ThreeDsResponse.deserialize(json).getOrThrow()
                val map = json.requireMap()
                val challengeInfoJson = map.findValue("challenge_info")
                // A challenge_info that is missing, is not an object, or fails
                // VerificationInfo.fromJson yields null rather than failing the whole parse.
                val challengeInfo = challengeInfoJson?.asMap()?.let { VerificationInfo.fromJson(it).valueOrNull() }
                // The base code and desc fill the errorMessage and details parameters.
                PaymentChallengeResult(
                    baseResponse.status,
                    baseResponse.code,
                    baseResponse.desc,
                    redirect3dsUrl = map.findString("redirect_3ds_url"),
                    processingPaymentFormUrl = map.findString("processing_payment_form_url"),
                    baseResponse.threeDsStatus,
                    challengeInfo,
                    qrcId = map.findString("qrc_id")
                )
            }
        }
    }
}
