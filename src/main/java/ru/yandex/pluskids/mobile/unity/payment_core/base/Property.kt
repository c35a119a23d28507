/*
 * JSONObject subclass whose put variants catch JSONException, log it under TAG and still return
 * this, so a chain of puts continues past a failed entry. getValue passes null as the fallback to
 * runOrElse around getString.
 */
package ru.yandex.pluskids.mobile.unity.payment_core.base

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * JSON object whose put methods log failures instead of throwing.
 */
class Property : JSONObject() {

    /**
     * Booleans are stored as strings, so true is saved as the JSON string "true" and not as a JSON
     * boolean.
     */
    override fun put(name: String, value: Boolean): Property {
        return put(name, value.toString())
    }

    override fun put(name: String, value: Any?): Property {
        try {
            super.put(name, value)
        } catch (e: JSONException) {
            e(TAG, e) { "put(): name = $name, value = $value" }
        }
        return this
    }

    fun put(name: String, values: List<Any?>): Property {
        try {
            super.put(name, JSONArray(values))
        } catch (e: JSONException) {
            e(TAG, e) { "put(): name = $name, values.size = ${values.size}" }
        }
        return this
    }

    fun getValue(name: String): String? {
        return runOrElse(
            action = { getString(name) },
            defaultValue = null
        )
    }

    /**
     * Lower cases the [value] before saving it.
     */
    fun putLowerCase(name: String, value: String?): Property {
        // When value is null, JSONObject.put removes name instead of storing an entry.
        return try {
            super.put(name, value?.lowercase())
            this
        } catch (e: JSONException) {
            e(TAG, e) { "putLowerCase(): name = $name, value = $value" }
            this
        }
    }

    companion object {
        private const val TAG = "Property"
    }
}
