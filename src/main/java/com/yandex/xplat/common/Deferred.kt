package com.yandex.xplat.common

/**
 * The producer side of a promise: whoever holds it settles the promise once.
 */
interface Deferred<T> {
    fun promise(): Promise<T>
    fun resolve(value: T)
    fun reject(error: StorageException)
}
