/*
 * Helpers that turn failures into a default value and empty strings into null.
 */
@file:JvmName("CommonUtilsKt")

package ru.yandex.pluskids.mobile.unity.payment_core.base

inline fun <T> runOrElse(defaultValue: T, action: () -> T): T {
    return try {
        action.invoke()
    } catch (e: Throwable) {
        // Any Throwable, errors included, is logged before the default is returned.
        Logger.log(Logger.Priority.ERROR, "runOrElse", null, e)
        defaultValue
    }
}

/**
 * Null and empty strings both give null; others pass unchanged.
 */
fun String?.takeIfNotEmpty(): String? {
    return if (isNullOrEmpty()) null else this
}
