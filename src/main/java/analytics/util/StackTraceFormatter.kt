package analytics.util

/**
 * The text of a throwable's stack trace, causes included, as RTM errors carry it.
 */
object StackTraceFormatter {
    fun format(throwable: Throwable): String = throwable.stackTraceToString()
}
