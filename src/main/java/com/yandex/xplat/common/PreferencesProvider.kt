/*
 * Opens a named key-value storage by getting SharedPreferences for that name from the supplied
 * function and wrapping it.
 */
package com.yandex.xplat.common

import android.content.SharedPreferences

class PreferencesProvider(private val sharedPreferences: (String) -> SharedPreferences) : KeyValueStorageProvider {
    override fun openStorage(name: String): KeyValueStorage {
        return SharedPreferencesStorage(sharedPreferences(name))
    }
}
