/*
 * Adapts the SDK Logger interface to an ExternalLogger by forwarding each message to the method
 * for its level. Because i returns true for every priority, all filtering is left to the external
 * logger.
 */
package app.logging

import logging.ExternalLogger
import app.trace.LogLevel
import com.yandex.plus.log.api.Logger

internal class LoggerAdapter(private val externalLogger: ExternalLogger) : Logger {

    override fun i(priority: LogLevel): Boolean = true

    /**
     * Messages without a throwable go through f with null.
     */
    override fun a(priority: LogLevel, tag: String, message: String) =
        f(priority, tag, message, null)

    override fun f(
        priority: LogLevel,
        tag: String,
        message: String,
        throwable: Throwable?
    ) {
        // Each LogLevel picks the matching external method, and ASSERT is sent to wtf.
        when (priority) {
            LogLevel.VERBOSE -> externalLogger.v(tag, message, throwable)
            LogLevel.DEBUG -> externalLogger.d(tag, message, throwable)
            LogLevel.INFO -> externalLogger.i(tag, message, throwable)
            LogLevel.WARNING -> externalLogger.w(tag, message, throwable)
            LogLevel.ERROR -> externalLogger.e(tag, message, throwable)
            LogLevel.ASSERT -> externalLogger.wtf(tag, message, throwable)
        }
    }
}
