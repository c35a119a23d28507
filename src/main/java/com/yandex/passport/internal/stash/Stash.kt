package com.yandex.passport.internal.stash

import org.json.JSONObject

/**
 * An account's small key-value store, kept in its row as one JSON object ([body]).
 */
class Stash private constructor(private val values: Map<String, String>) {

    /** A copy with [value] under [key]; a null value removes the key. */
    fun put(key: StashKey, value: String?): Stash =
        Stash(if (value == null) values - key.key else values + (key.key to value))

    operator fun get(key: StashKey): String? = values[key.key]

    val body: String get() = JSONObject(values).toString()

    companion object {
        fun empty(): Stash = Stash(emptyMap())

        /** A missing or unreadable body is an empty stash. */
        fun from(body: String?): Stash {
            val json = body?.let { runCatching { JSONObject(it) }.getOrNull() } ?: return empty()
            return Stash(json.keys().asSequence().associateWith { json.getString(it) })
        }
    }
}
