package com.yandex.passport.common

/**
 * Tells the current time in milliseconds; [Clock] is the one the SDK uses.
 */
interface TimeProvider {
    fun now(): Long
}
