package com.yandex.xplat.common

object Promises {
/** Same as PromiseFactory.resolve and reject, under the names the payment code calls. */
fun <T> resolve(value: T): Promise<T> = PromiseFactory.resolve(value)

fun <T> reject(error: StorageException): Promise<T> = PromiseFactory.reject(error)

/**
 * A successful result holding null resolves the promise with null rather than rejecting it.
 */
fun <T> toPromise(result: Result2<T>): Promise<T> {
    if (result.isSuccess) {
        return PromiseFactory.resolve(result.value)
    } else {
        return PromiseFactory.reject(result.error)
    }
}
}
