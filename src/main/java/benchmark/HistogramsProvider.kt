package benchmark

/**
 * Reports a finished benchmark.
 */
interface HistogramsProvider {
    fun report(benchmark: BenchmarkTimer)
}
