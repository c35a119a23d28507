/*
 * Decodes a JSON object into a QrRequest holding the method name, form URL and QR id; the decoding
 * block runs inside decodeJson, which returns a Result2.
 */
package payment

import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.decodeJson

open class QrRequest(method: String, val formUrl: String, val qrcId: String) : MethodName(method) {
    companion object {
        fun parse(item: JsonValue): Result2<QrRequest> {
            return decodeJson(item) { json ->
                val m = json.requireMap()
                // getString gives a non-null String, matching the non-null constructor parameters.
                val method = m.getString("method")
                val formUrl = m.getString("form_url")
                val qrcId = m.getString("qrc_id")
                QrRequest(method, formUrl, qrcId)
            }
        }
    }
}
