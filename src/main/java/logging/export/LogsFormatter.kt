package logging.export

import log.LogEntry

/**
 * Turns the kept log entries into one text (DefaultLogsFormatter: one line per entry).
 */
interface LogsFormatter {
    fun format(logs: List<LogEntry>): String
}
