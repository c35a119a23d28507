package app.log

/**
 * One line of the log buffer, every field already turned into text.
 */
data class LogEntry(
    val session_id: String,
    val timestamp: String,
    val tag: String,
    val level: String,
    val raw_level: String,
    val message: String,
    val location: String,
    val function: String,
    val thread: String,
    val thread_sequence: String,
)
