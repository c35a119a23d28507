package payment

import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.decodeJson

/**
 * A mobile backend answer to check_payment: status, code and description, and the challenge the
 * user has to pass while the status is challenge_in_progress.
 */
open class MobileBackendResponse(val status: String, val code: String?, val desc: String?, val challenge: MethodName?) {
    companion object {
        /**
         * status is required, status_code and status_desc may be absent (as PaymentStatus reads
         * them); the challenge object takes the first challenge kind whose keys it carries, and a
         * challenge of no known kind keeps only its method (ChallengeProcessor rejects it).
         */
        fun parse(item: JsonValue): Result2<MobileBackendResponse> = decodeJson(item) { json ->
            val map = json.requireMap()
            val challenge = map.findValue("challenge")?.let { parseChallenge(it) }
            MobileBackendResponse(map.getString("status"), map.findString("status_code"), map.findString("status_desc"), challenge)
        }

        private fun parseChallenge(item: JsonValue): MethodName {
            val map: JsonObject = item.requireMap()
            val parsed: Result2<out MethodName> = when {
                "redirect_url" in map -> ThreeDsRedirectRequest.parser(item)
                "authorize_currency" in map -> BindingVerificationRequest.parser(item)
                "verification_id" in map -> SmsVerificationRequest.parse(item)
                "qrc_id" in map -> QrRequest.parse(item)
                "card_suffix" in map -> CardPaymentRequest2.parser(item)
                "web_url" in map -> WebUrlAction.parse(item)
                "url" in map -> UrlRequest.parse(item)
                else -> return MethodName(map.getString("method"))
            }
            return parsed.getOrThrow()
        }
    }
}
