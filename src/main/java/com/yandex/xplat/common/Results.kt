/*
 * Shorthand builders for Result2; noop does nothing.
 */
package com.yandex.xplat.common

object Results {
fun noop() {}

fun <T> failure(error: StorageException): Result2<T> {
    return Result2(null, error)
}

fun <T> success(value: T): Result2<T> {
    return Result2(value, null)
}
}
