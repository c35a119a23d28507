/*
 * Runs a block between the start and stop of a named timer, reports the timer, and returns the
 * block's result.
 */
package benchmark

import com.yandex.plus.core.benchmark.Benchmarker

public inline fun <T> Benchmarker.measure(
    benchmarkName: String,
    block: (BenchmarkTimer) -> T
): T {
    val benchmarkTimer = benchmark(benchmarkName)
    benchmarkTimer.start()
    // If block throws, the timer is neither stopped nor reported.
    return block(benchmarkTimer).also {
        benchmarkTimer.stop()
        report(benchmarkTimer)
    }
}
