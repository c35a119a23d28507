package com.yandex.passport.internal.util

/**
 * The entries of [map] whose value is not null.
 */
fun <K, V : Any> filterNotNullValues(map: Map<K, V?>): Map<K, V> {
    val result = LinkedHashMap<K, V>()
    for ((key, value) in map) {
        if (value != null) result[key] = value
    }
    return result
}
