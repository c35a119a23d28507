package com.yandex.passport.internal.flags.experiments

import android.content.SharedPreferences

/**
 * Experiment values set by hand over the received ones, kept in [storage] as strings by flag key.
 */
class ExperimentsOverrides(private val storage: SharedPreferences) {

    /** Null when [key] is not overridden. */
    fun get(key: String): String? = storage.getString(key, null)

    fun getOverriddenKeys(): Set<String> = storage.all.keys
    fun put(key: String, value: String?) = storage.edit().putString(key, value).apply() // a null value drops the override
}
