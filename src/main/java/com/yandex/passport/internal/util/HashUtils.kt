package com.yandex.passport.internal.util

/**
 * Masks a secret (a token) for reports: its hash stands in for it, so the value itself never
 * leaves the device.
 */
object HashUtils {
    fun hash(value: String): Int = value.hashCode()
}

/** The masking hash of this string, as [HashUtils.hash] gives it. */
fun String.hash(): Int = HashUtils.hash(this)
