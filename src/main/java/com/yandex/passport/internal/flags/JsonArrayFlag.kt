/*
 * Parses a JSON array of strings from flag text, falling back to the default.
 */
package com.yandex.passport.internal.flags

import org.json.JSONArray

internal class JsonArrayFlag(key: String, defaultValue: List<String>) :
    Flag<List<String>>(key, defaultValue, FlagType.JSON_ARRAY) {
    override fun parse(value: String?): List<String> {
        if (value == null) return defaultValue
        // Malformed JSON yields the default; optString turns non-string elements into text.
        return try {
            val jsonArray = JSONArray(value)
            (0 until jsonArray.length()).map { jsonArray.optString(it) }
        } catch (e: Exception) {
            defaultValue
        }
    }
}
