/*
 * Stores untyped preference values in a Jetpack DataStore: writes go through atomic edit
 * transactions, and reads take the current snapshot from the data flow.
 */
package com.yandex.passport.internal.storage.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class DataStorePreferenceStorage(
    private val dataStore: DataStore<Preferences>
) : DataStoreManager {
    private val data : Flow<Preferences> = dataStore.data

    override suspend fun remove(key: Preferences.Key<Any>) {
        dataStore.edit { it.remove(key) }
    }

    override suspend fun put(key: Preferences.Key<Any>, value: Any) {
        dataStore.edit { it[key] = value }
    }

    /**
     * Suspends until the flow emits its first snapshot, so each call reads the currently stored
     * state.
     */
    override suspend fun get(request: PreferenceRequest): Any? {
        val preferences = data.first()
        // A missing key yields the request's default value
        return preferences[request.key] ?: request.defaultValue
    }
}
