package logging.export

import log.LogEntry

/**
 * Форматирует логи в текст, например для записи логов в файл.
 */
internal class DefaultLogsFormatter : LogsFormatter {

    /**
     * Entries are joined with single newlines, so an empty list gives an empty string.
     */
    override fun format(logs: List<LogEntry>) = logs.joinToString("\n") { formatEntry(it) }

    private fun formatEntry(log: LogEntry) = with(log) {
        buildString {
            append("${priority.name}, $tag: $message")
            // The stack trace goes on the following lines only when the entry carries an error.
            error?.stackTraceToString()?.let { append("\n$it") }
        }
    }
}
