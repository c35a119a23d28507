package benchmark

/**
 * Creates the reporter that the benchmarker sends finished timers to; null when there is none.
 */
interface PropertiesKeys {
    fun createReporter(): HistogramsProvider?
}
