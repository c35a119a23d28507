/*
 * Parses "0" as false and "1" as true; any other text, or null, yields the default.
 */
package com.yandex.passport.internal.flags

internal class BooleanFlag(key: String, defaultValue: Boolean) : Flag<Boolean>(key, defaultValue, FlagType.BOOLEAN) {
    override fun parse(value: String?): Boolean = when (value) {
        "0" -> false
        "1" -> true
        else -> defaultValue
    }
}
