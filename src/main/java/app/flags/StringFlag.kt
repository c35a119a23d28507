/*
 * String-valued flag that reads JSON strings as their text and writes text back as JSON strings.
 */
package app.flags

import com.yandex.xplat.common.JsonString
import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.JsonKind

open class StringFlag(name: String, defaultValue: String) : Flag<String>(name, defaultValue) {

    /**
     * Any other JSON kind, such as a number or boolean, yields null rather than being converted.
     */
    override fun fromJson(json: JsonValue): String? {
        if (json.kind === JsonKind.string) {
            return (json as JsonString).value
        } else {
            return null
        }
    }

    override fun toJson(value: String): JsonValue {
        return createJson(value)
    }

    /**
     * toJson delegates to this open method, so a subclass can change the JSON form.
     */
    open fun createJson(value: String): JsonValue {
        return JsonString(value)
    }
}
