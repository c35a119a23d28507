/*
 * Parses JSON objects into a URL plus a list of string tags. parse decodes a single item.
 * parseList applies parse to every element and silently drops failures, so a null list or an
 * all-invalid list yields an empty list.
 */
package payment

import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.decodeJson

class UrlWithTags(
        val url: String,
        val tags: List<String>
) {
    companion object Companion {
        fun parse(item: JsonValue): Result2<UrlWithTags> {
            return decodeJson(item) { json ->
                val obj = json.requireMap()
                val url = obj.getString("url")
                val tags1 = ArrayList<String>()
                // A missing tags array leaves the tag list empty.
                obj.findArray("tags")?.forEach { tags1.add(it.requireString().value) }
                UrlWithTags(url, tags1)
            }
        }

        fun parseList(lst: List<JsonValue>?) : List<UrlWithTags> {
            val result = ArrayList<UrlWithTags>()
            lst?.forEach{
                val parsed = parse(it)
                if (parsed.isSuccess) {
                    result.add(parsed.value)
                }
            }
            return result
        }
    }
}
