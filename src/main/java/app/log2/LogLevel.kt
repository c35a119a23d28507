package app.log2

import android.util.Log

enum class LogLevel {
    ERROR, WARNING, INFO, DEBUG, VERBOSE;

    /**
     * Compares declaration order, ERROR first: VERBOSE.isAtLeast(DEBUG) is true,
     * ERROR.isAtLeast(INFO) is false.
     */
    fun isAtLeast(minLevel: LogLevel): Boolean {
        return ordinal >= minLevel.ordinal
    }

    /** Whether Logcat takes lines of this level: android.util.Log's per-level switch for the "app" tag. */
    fun isEnabled(): Boolean = Log.isLoggable("app", when (this) {
        ERROR -> Log.ERROR
        WARNING -> Log.WARN
        INFO -> Log.INFO
        DEBUG -> Log.DEBUG
        VERBOSE -> Log.VERBOSE
    })
}
