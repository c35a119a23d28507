/*
 * Decodes an SMS verification step from a JSON object. The method, verification id and binding id
 * are read with getString into non-null fields, and the masked phone and resend deadline are read
 * with findString into nullable ones. The method goes to MethodName, and bindingId stays private
 * to the class.
 */
package payment

import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.decodeJson

open class SmsVerificationRequest(method: String,
                             val verificationId: String,
                             val maskedPhone: String?,
                             val denyResendUntil: String?,
                             private val bindingId: String) : MethodName(method) {
    companion object {
        fun parse(item: JsonValue): Result2<SmsVerificationRequest> {
            return decodeJson(item) { json ->
                val m = json.requireMap()
                val method = m.getString("method")
                val verificationId = m.getString("verification_id")
                // findString returns a nullable String, which the nullable maskedPhone field
                // accepts as it is.
                val maskedPhone = m.findString("masked_phone_for_sms")
                // Kept as the raw string, without being parsed into a time.
                val denyResendUntil = m.findString("deny_resend_until")
                val bindingId = m.getString("binding_id")
                SmsVerificationRequest(method, verificationId, maskedPhone, denyResendUntil, bindingId)
            }
        }
    }

}
