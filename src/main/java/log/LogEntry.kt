/*
 * Holds one log record: an id, its level, tag, message and optional error.
 */
package log

import app.trace.LogLevel

data class LogEntry(
    val id: Int,
    val priority: LogLevel,
    val tag: String,
    val message: String,
    val error: Throwable?
)
