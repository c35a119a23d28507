package benchmark

/**
 * Params of the event reporter: benchmarks are reported as "Perf.<prefix>.<name>".
 */
data class HistogramParams(val prefix: String) : BenchmarkParams
