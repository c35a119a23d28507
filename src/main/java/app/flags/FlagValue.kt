package app.flags

import com.yandex.xplat.common.T_2

/**
 * Type-erased wrapper that forwards every call to the wrapped flag through captured lambdas.
 */
open class FlagValue(name: String, defaultValue: Any, private val original: Any, private val _getValue: () -> Any?, private val _getValueWithoutLogging: () -> Any?, private val _parse: (T_2) -> Any?, private val _serialize: (Any?) -> T_2): Flag(name, defaultValue) {

    override fun getValue(): Any? = _getValue()
    override fun getFallbackValue(): Any? = _getValueWithoutLogging()
    override fun fromJson(json: T_2): Any? = _parse(json)
    override fun toJson(value: Any?): T_2 = _serialize(value)

    companion object {
        // The default value and the getValue and getFallbackValue results are cast to Any, so a
        // null from the wrapped flag throws.
        fun create(flag: Flag) = FlagValue(
            name = flag.name,
            defaultValue = flag.defaultValue as Any,
            original = flag,
            _getValue = { flag.getValue() as Any },
            _getValueWithoutLogging = { flag.getFallbackValue() as Any },
            _parse = { flag.fromJson(it) },
            _serialize = { flag.toJson(it) }
        )
    }
}
