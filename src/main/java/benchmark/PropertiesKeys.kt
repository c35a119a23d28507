package benchmark

/**
 * Makes the reporter of finished benchmarks; null when there is none.
 */
interface PropertiesKeys {
    fun createReporter(): HistogramsProvider?
}
