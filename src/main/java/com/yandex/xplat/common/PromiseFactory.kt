package com.yandex.xplat.common

/**
 * Converts a callback-style operation into a promise. Values resolve it, errors reject it, and
 * results are delivered on resultsExecutor.
 */
object PromiseFactory {
internal fun create(resultsExecutor: ExecutorWrapper, operation: ((Result2<Any?>) -> Unit) -> Unit): Promise<Any?> {
    return PromiseUtils.promise(resultsExecutor) { resolve, reject ->
        operation { result ->
            if (result.isSuccess) {
                resolve(result.value)
            } else {
                reject(result.error)
            }
        }
    }
}

    /** A promise already resolved with value; its handlers run on the default executor. */
    @Suppress("UNCHECKED_CAST")
    fun <T> resolve(value: T): Promise<T> = ImmediatePromise(PromiseUtils.defaultExecutor(), Result.Value(value)) as Promise<T>

    /** A promise already rejected with error. */
    @Suppress("UNCHECKED_CAST")
    fun <T> reject(error: StorageException): Promise<T> = ImmediatePromise(PromiseUtils.defaultExecutor(), Result.Error(error)) as Promise<T>
}
