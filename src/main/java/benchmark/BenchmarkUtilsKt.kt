/*
 * Ad-hoc timing helpers for debug logging: startBenchmark returns an unnamed timer that is already
 * running, and stopAndLog stops it and logs the elapsed time.
 */
package benchmark

import logs.Logs

inline fun startBenchmark(): BenchmarkTimer {
    val benchmark = TimedBenchmark(
        name = "",
        params = emptyList(),
        timeSource = GlobalParamsProvider.defaultTimeSource()
    )
    benchmark.start()
    return benchmark
}

inline fun BenchmarkTimer.stopAndLog(getLogMessage: (durationString: String) -> String) {
    stop()
    // elapsedTime is in nanoseconds; dividing by 1,000 and then by 1,000.0 gives milliseconds, so
    // 2,500,000 ns logs as 2.5 ms.
    Logs.printer("Benchmark")
        .debug(
            null, getLogMessage("${elapsedTime / 1_000 / 1_000.0} ms")
        )
}
