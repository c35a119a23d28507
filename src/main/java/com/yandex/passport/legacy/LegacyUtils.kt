package com.yandex.passport.legacy

/** Small checks the legacy Java screens and interactions use. */
object LegacyUtils {

    /** [value] itself; a null one is a NullPointerException (a state the caller can't go on from). */
    @JvmStatic
    fun <T : Any> checkNotNull(value: T?): T = value ?: throw NullPointerException("value is null")

    @JvmStatic
    fun <T : Any> nonNull(value: T?): T = checkNotNull(value)
}
