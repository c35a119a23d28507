package com.yandex.passport.internal.push

import android.content.Context
import android.os.Bundle
import org.json.JSONArray
import org.json.JSONObject

/**
 * The pushes kept for the host (their data, string values), oldest first, as one JSON array in
 * the SDK's preferences.
 */
internal class PushPayloadStorage(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun save(bundle: Bundle) = write(read() + bundle)

    /** The push kept last, null when none is kept. */
    fun getPayloadBundle(): Bundle? = read().lastOrNull()

    /** Drops every kept push [predicate] matches; true when one was dropped. */
    fun removeIf(predicate: (Bundle) -> Boolean): Boolean {
        val kept = read()
        val left = kept.filterNot(predicate)
        if (left.size != kept.size) write(left)
        return left.size != kept.size
    }

    private fun read(): List<Bundle> {
        val array = JSONArray(preferences.getString(KEY_PAYLOADS, null) ?: "[]")
        return (0 until array.length()).map { index ->
            val json = array.getJSONObject(index)
            Bundle().apply { json.keys().forEach { putString(it, json.getString(it)) } }
        }
    }

    private fun write(bundles: List<Bundle>) {
        val array = JSONArray(bundles.map { bundle ->
            JSONObject(bundle.keySet().mapNotNull { key -> bundle.getString(key)?.let { key to it } }.toMap())
        })
        preferences.edit().putString(KEY_PAYLOADS, array.toString()).apply()
    }

    private companion object {
        const val PREFERENCES_NAME = "passport_push_payloads"
        const val KEY_PAYLOADS = "payloads"
    }
}
