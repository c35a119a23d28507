/*
 * Defines a logging sink with two entry points, one with a throwable and one without, plus an
 * isEnabled flag. AndroidLogger forwards every call to android.util.Log, while NoOpLogger discards
 * every call.
 */
package com.yandex.passport.api

import android.util.Log
import com.yandex.passport.common.logger.LogLevel

public interface Logger2 {

    public val isEnabled: Boolean

    public fun logWithThrowable(logLevel: LogLevel, tag: String, message: String, throwable: Throwable)

    public fun logMessage(logLevel: LogLevel, tag: String, message: String)

    public object AndroidLogger : Logger2 {

        override val isEnabled: Boolean =
            true

        override fun logWithThrowable(logLevel: LogLevel, tag: String, message: String, throwable: Throwable) {
            // Each LogLevel picks the matching Log method so that the throwable's stack trace is
            // printed, and ASSERT goes through Log.wtf.
            when (logLevel) {
                LogLevel.VERBOSE -> Log.v(tag, message, throwable)
                LogLevel.DEBUG -> Log.d(tag, message, throwable)
                LogLevel.INFO -> Log.i(tag, message, throwable)
                LogLevel.WARN -> Log.w(tag, message, throwable)
                LogLevel.ERROR -> Log.e(tag, message, throwable)
                LogLevel.ASSERT -> Log.wtf(tag, message, throwable)
            }
        }

        override fun logMessage(logLevel: LogLevel, tag: String, message: String) {
            // Without a throwable, the level's priority value is passed straight to Log.println
            // instead of branching per level.
            Log.println(logLevel.priority, tag, message)
        }
    }

    public object NoOpLogger : Logger2 {

        override val isEnabled: Boolean =
            true

        override fun logWithThrowable(logLevel: LogLevel, tag: String, message: String, throwable: Throwable) {
            // empty
        }

        override fun logMessage(logLevel: LogLevel, tag: String, message: String) {
            // empty
        }
    }
}
