package app.log.noop

import app.trace.LogLevel
import com.yandex.plus.log.api.Logger

/**
 * Reports nothing as loggable at any level and drops every message.
 */
object NoOpLogger : Logger {
    override fun isLoggable(priority: LogLevel): Boolean = false

    override fun log(priority: LogLevel, tag: String, message: String): Unit = Unit

    override fun logException(priority: LogLevel, tag: String, message: String, throwable: Throwable?): Unit = Unit
}
