/*
 * Decodes a binding verification step from a JSON map into an object whose method string is handed
 * to MethodName.
 */
package payment

import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.decodeJson

public class BindingVerificationRequest internal constructor(
    method: String,
    public val verificationId: String,
    public val authorizeCurrency: String,
    public val amountFormat: String?,
    private val bindingId: String,
) : MethodName(method) {
    public companion object {
        public fun parser(item: JsonValue): Result2<BindingVerificationRequest> {
            // Every key is read with getString except authorize_amount_format, which uses
            // findString and fills the nullable amountFormat; the values are passed in constructor
            // order.
            return decodeJson(item) { o ->
                val map = o.requireMap()
                return@decodeJson BindingVerificationRequest(
                    map.getString("method"),
                    map.getString("verification_id"),
                    map.getString("authorize_currency"),
                    map.findString("authorize_amount_format"),
                    map.getString("binding_id"),
                )
            }
        }
    }
}
