/*
 * Holds a name and value string pair parsed from a JSON object; parse returns null rather than
 * throwing when the item is not an object or lacks either string.
 */
package payment

import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.JsonValue

class NameValuePair(
    val name: String,
    val value: String,
) {

    companion object {
        fun parse(item: JsonValue): NameValuePair? {
            return try {
                val obj = item as JsonObject
                NameValuePair(
                    obj.getString("name"),
                    obj.getString("value")
                )
            } catch (ex: RuntimeException) {
                null
            }
        }
    }
}
