/*
 * Base for typed flags: a storage key, a fallback value and a text parser.
 */
package com.yandex.passport.internal.flags

sealed class Flag<out T>(val key: String, val defaultValue: T, private val type: FlagType) {
    abstract fun parse(value: String?): T

    enum class FlagType {
        BOOLEAN, INT, STRING, ENUM, JSON_ARRAY, TITLE
    }
}
