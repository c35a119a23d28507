package app.logs

import app.trace.LogLevel
import log.LogEntry

/** State of the log screen: the selected minimum level and the entries at or above it. */
data class GlobalParamsProvider2(
    val priority: LogLevel,
    val filteredLogs: List<LogEntry>
)
