package com.yandex.passport.internal.util.storage

/**
 * A map held in its serialized form: it is read back through [deserialize] and written through
 * [serialize], so what it holds can be stored as it is. It starts empty.
 */
class PersistableMap<K, V>(
    private val serialize: (Map<K, V>) -> ByteArray,
    private val deserialize: (ByteArray) -> Map<K, V>,
) {
    private val bytes: ByteArray = serialize(emptyMap())

    /** Null when [key] is absent. */
    operator fun get(key: K): V? = deserialize(bytes)[key]
}
