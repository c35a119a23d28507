/*
 * Parses an enum flag from decimal text used as an index into the supplied values array.
 */
package com.yandex.passport.internal.flags

internal class EnumFlag<T : Enum<T>>(
    key: String,
    defaultValue: T,
    private val values: Array<T>
) : Flag<T>(key, defaultValue, FlagType.ENUM) {

    override fun parse(value: String?): T {
        val index = value?.toIntOrNull() ?: return defaultValue
        // Out-of-range or unparsable text, such as "5" with three values, yields the default.
        return if (index in values.indices) {
            values[index]
        } else {
            defaultValue
        }
    }
}
