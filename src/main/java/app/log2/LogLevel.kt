package app.log2

enum class LogLevel {
    ERROR, WARNING, INFO, DEBUG, VERBOSE;

    /**
     * Compares declaration order, ERROR first: VERBOSE.isAtLeast(DEBUG) is true,
     * ERROR.isAtLeast(INFO) is false.
     */
    fun isAtLeast(minLevel: LogLevel): Boolean {
        return ordinal >= minLevel.ordinal
    }
}
