/*
 * Describes a method action that carries a web URL and a list of tagged trusted URLs, decoded from
 * a JSON map through decodeJson into a Result2.
 */
package payment

import com.yandex.xplat.common.decodeJson
import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.Result2

class WebUrlAction(
    method: String,
    val webUrl: String,
    val trustedUrls: List<UrlWithTags>,
) : MethodName(method) {

    companion object {
        fun parse(item: JsonValue): Result2<WebUrlAction> {
            return decodeJson(item, WebUrlActionDeserializer::deserialize)
        }

        object WebUrlActionDeserializer {
            fun deserialize(json: JsonValue): WebUrlAction {
                val jsonMap = json.requireMap()
                // method and web_url must be present as strings; trusted_urls is looked up
                // optionally, and whatever findArray returns is handed to UrlWithTags.parseList.
                return WebUrlAction(
                    jsonMap.getString("method"),
                    jsonMap.getString("web_url"),
                    UrlWithTags.parseList(jsonMap.findArray("trusted_urls")),
                )
            }
        }
    }
}
