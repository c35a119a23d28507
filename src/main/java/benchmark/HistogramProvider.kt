package benchmark

/**
 * Gives the params a benchmark of this name carries.
 */
interface HistogramProvider {
    fun histogramFor(name: String): BenchmarkParams
}
