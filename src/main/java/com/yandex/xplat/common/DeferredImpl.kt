/*
 * Adapts an AsyncResult built with a do-nothing handler into a Deferred, so its promise is settled
 * by explicit resolve or reject calls here.
 */
package com.yandex.xplat.common

class DeferredImpl<T>(executorService: ExecutorWrapper) : Deferred<T> {

    val promise: Promise<T>

    override fun promise(): Promise<T> = promise

    init {
        @Suppress("UNCHECKED_CAST")
        promise = AsyncResult(executorService, NoOpHandler) as Promise<T>
    }

    override fun reject(error: StorageException) {
        (promise as AsyncResult).reject(error)
    }

    override fun resolve(t: T) {
        (promise as AsyncResult).resolve(t)
    }


}
