package com.yandex.passport.common

/**
 * The SDK's wall clock (milliseconds since the epoch); open so that tests can move time.
 */
open class Clock : TimeProvider {
    override fun now(): Long = System.currentTimeMillis()
}
