package com.yandex.passport.internal.storage.datastore

import androidx.datastore.preferences.core.Preferences

/**
 * Key-value storage of the SDK's preferences; [DataStorePreferenceStorage] keeps them in a
 * DataStore.
 */
interface DataStoreManager {
    suspend fun remove(key: Preferences.Key<Any>)

    suspend fun put(key: Preferences.Key<Any>, value: Any)

    /** The stored value, or the request's default when there is none. */
    suspend fun get(request: PreferenceRequest): Any?
}
