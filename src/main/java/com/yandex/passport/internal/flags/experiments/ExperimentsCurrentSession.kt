package com.yandex.passport.internal.flags.experiments

import android.content.SharedPreferences

/**
 * The experiment values fixed for the current session, so a flag keeps one value while the
 * session lasts. Values left in [storage] by an earlier process don't make a session active.
 */
class ExperimentsCurrentSession(private val storage: SharedPreferences) {

    @Volatile
    private var active = false

    /** Replaces the session's values and starts the session. */
    fun setValues(values: Map<String, String>) {
        storage.edit().clear().apply { values.forEach { (key, value) -> putString(key, value) } }.apply()
        active = true
    }

    fun isActive(): Boolean = active

    /** Null when the session holds no value for [key]. */
    fun get(key: String): String? = storage.getString(key, null)
}
