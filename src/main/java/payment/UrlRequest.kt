/*
 * Decodes a JSON object with method and url strings into a UrlRequest and passes method on to
 * MethodName; decodeJson runs the block and returns a Result2.
 */
package payment

import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.decodeJson

open class UrlRequest(method: String, val url: String) : MethodName(method) {
    companion object {
        fun parse(item: JsonValue): Result2<UrlRequest> {
            return decodeJson(item) { json ->
                val m = json.requireMap()
                val method = m.getString("method")
                val url = m.getString("url")
                UrlRequest(method, url)
            }
        }
    }
}
