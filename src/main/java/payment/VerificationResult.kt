/*
 * Decodes the verification object nested in a response and returns the outcome as a Result2.
 * status is required, read with getString. status_code, 3ds_url, authorize_rrn and authorize_rc
 * are read with findString into nullable fields.
 */
package payment

import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.decodeJson

class VerificationResult(
    val status: String,
    val statusCode: String?,
    val threeDsUrl: String?,
    val authorizeRrn: String?,
    val authorizeRc: String?,
) {
    companion object {
        fun parse(item: JsonValue): Result2<VerificationResult> =
            decodeJson(item) { json ->
                val root = json.requireMap()
                // Every field is read from the nested verification map, not from the top level. A
                // body without a verification map fails the decode, because getValue and
                // requireMap are applied to it.
                with(root.getValue("verification").requireMap()) {
                    VerificationResult(
                        status = getString("status"),
                        statusCode = findString("status_code"),
                        threeDsUrl = findString("3ds_url"),
                        authorizeRrn = findString("authorize_rrn"),
                        authorizeRc = findString("authorize_rc")
                    )
                }
            }

    }
}
