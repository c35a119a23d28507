package com.yandex.passport.internal.storage.datastore

import s1.i_2
import w1.f_2

/**
 * Implements DataStoreManager over the given store. Keys are typed with Any, so one instance
 * serves values of every type.
 */
class DataStorePreferenceStorage(
    private val dataStore: i_2<f_2>
) : DataStoreManager {
    private val data : Ck.f_2<f_2> = dataStore.data

    override suspend fun remove(key: f_2.a_2<Any>) {
        w1.i_2.a(dataStore) { it.h(key) }
    }

    override suspend fun put(key: f_2.a_2<Any>, value: Any) {
        w1.i_2.a(dataStore) { it.i(key, value) }
    }

    /**
     * The default is returned both when the key is absent and when its stored value is null.
     */
    override suspend fun get(request: PreferenceRequest): Any? {
        val preferences = Ck.h_2.t(data)
        // A missing key yields the request's default value
        return preferences.b(request.key) ?: request.defaultValue
    }
}
