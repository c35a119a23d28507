/*
 * Wraps SharedPreferences as a KeyValueStorage. Reads go straight to the preferences. Writes are
 * collected in an Editor wrapper and take effect only when apply is called.
 */
package com.yandex.xplat.common

import android.content.SharedPreferences

/**
 * KeyValueStorage over Android SharedPreferences.
 */
class SharedPreferencesStorage(private val prefs: SharedPreferences) : KeyValueStorage {
    /**
     * Null entries are dropped, so the unchecked cast to non-null values holds.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getAll(): Map<String, Any> = prefs.all.filterValues { it != null } as Map<String, Any>

    /**
     * The stored set is copied because SharedPreferences' returned set must not be modified; a
     * missing key gives defaultValue.
     */
    override fun getStringSet(key: String, defaultValue: SetWrapper<String>): SetWrapper<String> =
        prefs.getStringSet(key, null)?.let { SetWrapper(it.toMutableSet()) } ?: defaultValue

    override fun edit(): KeyValueEditor = Editor(prefs.edit())

    private class Editor(private val editor: SharedPreferences.Editor) : KeyValueEditor {
        // SharedPreferences wants a fresh set on each put: it keeps the instance it is given.
        override fun putStringSet(key: String, value: SetWrapper<String>): KeyValueEditor {
            editor.putStringSet(key, value.values.toMutableSet())
            return this
        }

        override fun remove(key: String): KeyValueEditor {
            editor.remove(key)
            return this
        }

        // apply writes the batch asynchronously, as SharedPreferences does.
        override fun apply() = editor.apply()
    }
}
