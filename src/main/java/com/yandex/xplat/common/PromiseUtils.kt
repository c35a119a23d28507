package com.yandex.xplat.common

import java.util.concurrent.Executors

/**
 * Where promise handlers run unless told otherwise, and the promise builder over a body that
 * resolves or rejects.
 */
object PromiseUtils {
    // Threads are added as needed: a body may wait on other promises whose handlers need a thread.
    private val default: ExecutorWrapper = ExecutorWrapper.BackgroundExecutor(Executors.newCachedThreadPool { r ->
        Thread(r, "xplat-promises").apply { isDaemon = true }
    })

    fun defaultExecutor(): ExecutorWrapper = default

    /** Runs body on the executor; the promise settles with the first resolve or reject it calls. */
    @Suppress("UNCHECKED_CAST")
    internal fun <T> promise(on: ExecutorWrapper, body: AsyncResult.(resolve: (T) -> Unit, reject: (StorageException) -> Unit) -> Unit): Promise<T> =
        AsyncResult(on) { result, resolve, reject -> result.body(resolve as (T) -> Unit, reject) } as Promise<T>
}

/** A promise that [body] settles, run on the default executor (the form the kit's Google Pay controller calls). */
fun <T> promise(body: (resolve: (T) -> Unit, reject: (StorageException) -> Unit) -> Unit): Promise<T> =
    PromiseUtils.promise(PromiseUtils.defaultExecutor()) { resolve, reject -> body(resolve, reject) }
