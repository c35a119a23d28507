package analytics.api

/**
 * Errors and uncaught exceptions sent to the analytics SDK.
 */
interface ErrorReporter {
    fun reportError(eventName: String, identifier: String?, error: Throwable?)

    fun reportUnhandledException(throwable: Throwable)
}
