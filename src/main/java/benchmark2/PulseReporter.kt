/*
 * Records a benchmark's elapsed time in a Pulse time histogram named after the benchmark, using
 * the bounds and bucket count from the params.
 */
package benchmark2

import benchmark.BenchmarkTimer
import com.yandex.pulse.histogram.ComponentHistograms
import com.yandex.pulse.histogram.HistogramFactory
import java.util.concurrent.TimeUnit

internal class PulseReporter(
    private val componentHistograms: ComponentHistograms,
) : BenchmarkReporter<PulseBenchmarkParams>() {

    override fun report(
        benchmark: BenchmarkTimer,
        benchmarkName: String,
        params: PulseBenchmarkParams,
        timeUnit: TimeUnit,
    ) {
        // The histogram bounds and the added duration are all passed with the same timeUnit, so
        // params built for microseconds must be reported with MICROSECONDS. For example, 2,500,000
        // ns is added as 2500.
        HistogramFactory.timeHistogram(
            componentHistograms,
            benchmarkName,
            params.min,
            params.max,
            timeUnit,
            params.numBuckets,
        ).addDuration(
            // The measured nanoseconds are converted into the reported unit
            timeUnit.convert(benchmark.elapsedTime, TimeUnit.NANOSECONDS),
            timeUnit
        )
    }
}
