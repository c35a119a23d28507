/*
 * A success-or-failure holder where a non-null error means failure. The value is boxed only on
 * success, so a null success value stays distinct from failure.
 */
package com.yandex.xplat.common

open class Result2<T>(value: T?, private val storedError: StorageException?) {

    private val valueBox: Box<T?>? = if (storedError == null) {
        Box(value)
    } else {
        null
    }

    open val value: T get() {
        // On a failed result this throws NullPointerException, so check isSuccess first.
        @Suppress("UNCHECKED_CAST") return valueBox!!.value as T
    }

    open val error: StorageException get() {
        return storedError!!
    }

    open fun valueOrNull(): T? {
        if (isFailure) {
            return null
        }
        return this.value
    }

    open fun <R> andThen(f: (T) -> Result2<R>): Result2<R> {
        if (this.isSuccess) {
            return f(this.value)
        }
        // A failure is passed on with the same error, and f is never called.
        return Result2(null, this.error)
    }

    open val isFailure: Boolean get() = storedError != null

    open val isSuccess: Boolean get() = storedError == null

    open fun getOrThrow(): T {
        if (isFailure) {
            throw error
        }
        return this.value
    }

}

/** Holds a success value, which may itself be null. */
private class Box<V>(val value: V)
