package app.trace

/**
 * Priority of a payment SDK log line, one per android.util.Log level.
 */
enum class LogLevel {
    VERBOSE, DEBUG, INFO, WARNING, ERROR, ASSERT
}
