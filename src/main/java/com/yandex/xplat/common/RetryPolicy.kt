package com.yandex.xplat.common

/** How long a retrying task waits before run number attempt (1 for the first retry). */
open class RetryPolicy(private val delay: (attempt: Int) -> Long) {
    fun delayBefore(attempt: Int): Long = delay(attempt)
}

/** The same wait before every retry: the polling interval. */
class FixedDelayPolicy(delayMs: Long) : RetryPolicy(Delays.fixed(delayMs))

object Delays {
    fun fixed(delayMs: Long): (Int) -> Long = { delayMs }
}

/** Set by the owner of a running task to stop it before its next run. */
class PendingCall {
    @Volatile
    var isCancelled: Boolean = false
}
