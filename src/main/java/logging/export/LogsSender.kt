package logging.export

import log.LogEntry

/**
 * Hands the kept log entries out of the app (LogFileSharer: a file offered to a share chooser).
 */
interface LogsSender {
    fun sendLogs(logs: List<LogEntry>)
}
