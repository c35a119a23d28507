package com.yandex.passport.internal.util.storage

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/**
 * A [PersistableMap] delegate whose map is stored as the JSON that [serializer] writes.
 */
fun <K, V> persistableMap(serializer: KSerializer<Map<K, V>>): PersistableMapDelegate<K, V> =
    PersistableMapDelegate(
        { Json.encodeToString(serializer, it).toByteArray() },
        { Json.decodeFromString(serializer, String(it)) },
    )
