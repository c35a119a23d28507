package com.yandex.xplat.common

object Promises {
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
