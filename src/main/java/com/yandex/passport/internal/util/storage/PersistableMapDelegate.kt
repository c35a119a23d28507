package com.yandex.passport.internal.util.storage

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Supplies one [PersistableMap] per delegate, made on first read with the given converters.
 */
class PersistableMapDelegate<K, V>(
    private val serialize: (Map<K, V>) -> ByteArray,
    private val deserialize: (ByteArray) -> Map<K, V>,
) : ReadOnlyProperty<Any?, PersistableMap<K, V>> {

    private val map by lazy { PersistableMap(serialize, deserialize) }

    override fun getValue(thisRef: Any?, property: KProperty<*>): PersistableMap<K, V> = map
}
