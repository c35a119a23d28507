package benchmark2

import benchmark.BenchmarkTimer
import com.yandex.pulse.histogram.ComponentHistograms
import com.yandex.pulse.histogram.g_2
import java.util.concurrent.TimeUnit

internal class PulseReporter(
    private val componentHistograms: ComponentHistograms,
) : BenchmarkReporter<PulseBenchmarkParams>() {

    /**
     * Range and bucket count come from params, but the timeUnit argument is passed both with the
     * histogram's range and with each recorded value.
     */
    override fun report(
        benchmark: BenchmarkTimer,
        benchmarkName: String,
        params: PulseBenchmarkParams,
        timeUnit: TimeUnit,
    ) {
        g_2.g(
            componentHistograms,
            benchmarkName,
            params.min,
            params.max,
            timeUnit,
            params.numBuckets,
        ).e(
            // The measured nanoseconds are converted into the params' own unit
            params.timeUnit.convert(benchmark.elapsedNanos(), TimeUnit.NANOSECONDS),
            timeUnit
        )
    }
}
