package com.yandex.xplat.common

/**
 * A successful result holding null resolves the promise with null rather than rejecting it.
 */
fun toPromise(result: Result2): Promise {
    if (result.isSuccess) {
        return PromiseFactory.resolve(result.value)
    } else {
        return PromiseFactory.reject(result.error)
    }
}
