/*
 * A promise handler that ignores its promise, resolve and reject arguments; invoke delegates to
 * noop, whose body is empty, so this handler never settles the promise itself.
 */
package com.yandex.xplat.common

internal object NoOpHandler : (Promise<*>, (Any?) -> Unit, (StorageException) -> Unit) -> Unit {

    override fun invoke(
        promise: Promise<*>,
        resolve: (Any?) -> Unit,
        reject: (StorageException) -> Unit
    ) {
        noop(promise, resolve, reject)
    }

    fun noop(
        promise: Promise<*>,
        resolve: (Any?) -> Unit,
        reject: (StorageException) -> Unit
    ) {
    }
}
