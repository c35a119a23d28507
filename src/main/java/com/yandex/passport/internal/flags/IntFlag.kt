/*
 * Parses an integer flag; null or non-numeric text yields the default.
 */
package com.yandex.passport.internal.flags

internal class IntFlag(key: String, defaultValue: Int) : Flag<Int>(key, defaultValue, FlagType.INT) {

    override fun parse(value: String?): Int = value?.toIntOrNull() ?: defaultValue
}
