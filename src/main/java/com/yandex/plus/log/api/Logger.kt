package com.yandex.plus.log.api

import app.trace.LogLevel

/**
 * Log sink of the payment SDK; the host can hand in its own. Members keep their short names
 * (i = is the level loggable, a = log a message, f = log a message with an optional error),
 * the form most of its implementations and callers use.
 */
interface Logger {
    fun i(priority: LogLevel): Boolean

    fun a(priority: LogLevel, tag: String, message: String)

    fun f(priority: LogLevel, tag: String, message: String, error: Throwable?)

    /** The longer names some callers use for [i] and [a]. */
    fun isEnabled(priority: LogLevel): Boolean = i(priority)

    fun isLoggable(priority: LogLevel): Boolean = i(priority)

    fun log(priority: LogLevel, tag: String, message: String) = a(priority, tag, message)
}
