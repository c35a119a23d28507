package com.yandex.xplat.common

fun noop() {}

fun failure(error: YSError): Result2 {
    return Result2(null, error)
}

/**
 * success(null) still counts as a success, because only a non-null error means failure.
 */
fun success(value: Any?): Result2 {
    return Result2(value, null)
}
