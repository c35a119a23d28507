/*
 * Implements Logger by doing nothing: i returns false for every level, and a and f discard their
 * arguments.
 */
package app.log.noop

import app.trace.LogLevel
import com.yandex.plus.log.api.Logger

object NoOpLogger : Logger {
    override fun i(priority: LogLevel): Boolean = false

    override fun a(priority: LogLevel, tag: String, message: String): Unit = Unit

    override fun f(priority: LogLevel, tag: String, message: String, error: Throwable?): Unit = Unit
}
