package benchmark2

import benchmark.BenchmarkParams
import benchmark.BenchmarkTimer
import java.util.concurrent.TimeUnit

/**
 * Reports a finished benchmark under its name with params of type P.
 */
internal abstract class BenchmarkReporter<P : BenchmarkParams> {
    abstract fun report(benchmark: BenchmarkTimer, benchmarkName: String, params: P, timeUnit: TimeUnit)
}
