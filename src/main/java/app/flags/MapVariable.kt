package app.flags

import com.yandex.xplat.common.JsonConverter
import com.yandex.xplat.common.JsonValue

/**
 * A map of strings to plain values; "has" and "of" look keys up in it.
 */
open class MapVariable(val items: Map<String, Any>) : FlagVariable(ValueType.Map) {
    override fun toJsonValue(): JsonValue = JsonConverter.wrap(items)
}
