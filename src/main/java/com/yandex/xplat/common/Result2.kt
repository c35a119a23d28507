package com.yandex.xplat.common

open class Result2(value: Any?, private val storedError: YSError?) {

    /**
     * A value is boxed only when there is no error. Success and failure are decided by storedError
     * alone, so a success may still hold a null value.
     */
    private val valueBox: FormStateListener? = if (storedError == null) {
        FormStateListener(value)
    } else {
        null
    }

    open val value: Any? get() {
        return EventTracker.nonNull(valueBox).value
    }

    open val error: YSError get() {
        return EventTracker.nonNull(storedError)
    }

    open fun valueOrNull(): Any? {
        if (isFailure) {
            return null
        }
        return this.value
    }

    /**
     * On failure, f is never called, and the same error is carried into a fresh Result2.
     */
    open fun andThen(f: (Any?) -> Result2): Result2 {
        if (this.isSuccess) {
            return f(this.value)
        }
        return Result2(null, this.error)
    }

    open val isFailure: Boolean get() = storedError != null

    open val isSuccess: Boolean get() = storedError == null

    open fun getOrThrow(): Any? {
        if (isFailure) {
            throw error
        }
        return this.value
    }

}
