package app.flags

import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.JsonKind
import com.yandex.xplat.common.JsonBoolean

open class BooleanFlag(name: String, defaultValue: Boolean) : Flag<Boolean>(name, defaultValue) {
    /**
     * A value that is not a Boolean fails this cast and throws.
     */
    override fun toJson(value: Boolean): JsonValue = JsonBoolean(value)

    /**
     * Any JSON node of a kind other than JsonKind.boolean yields null rather than throwing.
     */
    override fun fromJson(json: JsonValue): Boolean? = when {
        json.kind == JsonKind.boolean -> (json as JsonBoolean).value
        else -> null
    }
}
