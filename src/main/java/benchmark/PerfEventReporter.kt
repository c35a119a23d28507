/*
 * Turns a stopped timer that carries HistogramParams into an analytics event named
 * Perf.<prefix>.<benchmark name>. The event holds the duration in seconds plus whatever metadata
 * the provider returns at report time.
 */
package benchmark

import analytics.EventReporter
import settings.MetadataAwareReporter
import java.util.concurrent.TimeUnit

class PerfEventReporter(
    private val reporter: EventReporter
) : TypedParamsReporter(HistogramParams::class.java), MetadataAwareReporter {

    @Volatile
    private var metadataProvider: () -> Map<String, Any?> =
        { emptyMap() }

    override fun setMetadataProvider(provider: () -> Map<String, Any?>) {
        metadataProvider = provider
    }

    override fun reportParams(benchmark: BenchmarkTimer, params: BenchmarkParams) {
        // The cast holds because TypedParamsReporter only passes params that are instances of
        // HistogramParams.
        reportBenchmark(benchmark, params as HistogramParams)
    }

    protected fun reportBenchmark(benchmark: BenchmarkTimer, params: HistogramParams) {
        reporter.reportEvent("Perf.${params.prefix}.${benchmark.name}", eventMetadata(benchmark))
    }

    private fun eventMetadata(benchmark: BenchmarkTimer): Map<String, Any?> {
        val metadata = metadataProvider()
        // Metadata is added after duration, so a metadata entry keyed "duration" replaces the
        // measured value; otherwise 1,500,000,000 ns is sent as 1.5.
        return mapOf("duration" to benchmark.toSeconds()) + metadata
    }

    private companion object {
        val nanosPerSecond by lazy {
            TimeUnit.SECONDS.toNanos(1)
        }

        fun BenchmarkTimer.toSeconds(): Double = elapsedTime.toDouble() / nanosPerSecond
    }
}
