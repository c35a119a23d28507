/*
 * Turns a JSON map into a BindingVerification, reading verification_id and binding_id into
 * non-null strings and status and message_code into nullable ones. The whole build runs inside
 * decodeJson.
 */
package payment

import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.decodeJson

class BindingVerification(
    val verificationId: String,
    val bindingId: String,
    val status: String?,
    val messageCode: String?
) {
    companion object VerificationFactory {
        val warningText = "warning"

        fun parse(item: JsonValue) =
            decodeJson(item) { json ->
                val structure = json.requireMap()

                BindingVerification(
                    verificationId = structure.getString("verification_id"),
                    bindingId = structure.getString("binding_id"),
                    status = structure.findString("status"),
                    messageCode = structure.findString("message_code")
                )
            }

    }
}
