/*
 * Map extensions in method form; forEachEntry passes the value before the key, and values() copies
 * into a set, so duplicate values collapse.
 */
package com.yandex.xplat.common

fun <K, V> Map<K, V>.forEachEntry(callback: (V, K) -> Unit) {
    for (entry in this) {
        callback(entry.value, entry.key)
    }
}

fun <K, V> Map<K, V>.containsKey(key: K): Boolean {
    return this.containsKey(key)
}

fun <K, V> Map<K, V>.keys(): Set<K> {
    return this.keys
}

fun <K, V> MutableMap<K, V>.putAndReturn(key: K, value: V): MutableMap<K, V> {
    this[key] = value;
    return this
}

fun <K, V> Map<K, V>.values(): Set<V> {
    return this.values.toMutableSet()
}
