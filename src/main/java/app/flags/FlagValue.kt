/*
 * Wraps a Flag of any value type behind one Flag<Any?> type, so flags of different types can be
 * kept in one collection.
 */
package app.flags

import com.yandex.xplat.common.JsonValue

open class FlagValue(name: String, defaultValue: Any, private val original: Any, private val _getValue: () -> Any?, private val _getValueWithoutLogging: () -> Any?, private val _parse: (JsonValue) -> Any?, private val _serialize: (Any?) -> JsonValue): Flag<Any?>(name, defaultValue) {

    override fun getValue(): Any? = _getValue()
    override fun getFallbackValue(): Any? = _getValueWithoutLogging()
    override fun fromJson(json: JsonValue): Any? = _parse(json)
    override fun toJson(value: Any?): JsonValue = _serialize(value)

    companion object {
        // Each closure captures the source flag, so value lookups, parsing and serialization
        // forward to it at call time.
        fun create(flag: Flag<*>) = FlagValue(
            name = flag.name,
            defaultValue = flag.defaultValue as Any,
            original = flag,
            _getValue = { flag.getValue() as Any },
            _getValueWithoutLogging = { flag.getFallbackValue() as Any },
            _parse = { flag.fromJson(it) },
            _serialize = { (flag as Flag<Any?>).toJson(it) }
        )
    }
}
