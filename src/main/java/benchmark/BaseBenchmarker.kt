/*
 * Builds benchmark timers tagged with per-name histogram parameters, and hands finished timers to
 * reporters on a background coroutine. The enabled flag, histogram providers, reporters and scope
 * are each resolved lazily on first use, so isEnabled and createReporter run once per instance. A
 * timer from benchmark() is started and stopped by the caller, then passed back to report(), which
 * fans it out to every reporter. Metadata-aware reporters call through to the current
 * metadataProvider at report time.
 */
package benchmark

import com.yandex.plus.core.benchmark.Benchmarker
import dispatchers.DispatchersProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import settings.MetadataAwareReporter

public abstract class BaseBenchmarker(
    isEnabled: () -> Boolean,
    providers: List<Pair<HistogramProvider, PropertiesKeys>>,
    private val timeSource: GlobalParamsProvider,
    dispatchersProvider: DispatchersProvider
) : Benchmarker {

    /**
     * Volatile because setMetadataProvider can replace it from one thread while a reporter
     * coroutine reads it; reporters hold a lambda that reads this field, so replacements still
     * reach them.
     */
    @Volatile
    private var metadataProvider: () -> Map<String, Any?> =
        { emptyMap() }

    private val enabled by lazy(isEnabled)
    private val histogramProviders by lazy {
        if (enabled) {
            providers.map { (provider, _) ->
                provider
            }
        } else {
            emptyList()
        }
    }

    private val reporters by lazy {
        providers.mapNotNull { (_, keysProvider) ->
            keysProvider.createReporter()?.apply {
                (this as? MetadataAwareReporter)?.setMetadataProvider {
                    metadataProvider()
                }
            }
        }
    }

    private val scope by lazy {
        CoroutineScope(dispatchersProvider.default)
    }

    private fun histogramsFor(name: String) = histogramProviders
        .map { histogramProvider ->
            histogramProvider.histogramFor(name)
        }

    override fun setMetadataProvider(provider: () -> Map<String, Any?>) {
        metadataProvider = provider
    }

    override fun benchmark(name: String): BenchmarkTimer {
        return TimedBenchmark(name, histogramsFor(name), timeSource)
    }

    override fun report(benchmark: BenchmarkTimer) {
        if (!enabled) return

        // Reporting runs off the caller's thread, so report() returns before any reporter has
        // finished.
        scope.launch {
            reporters.forEach { reporter ->
                reporter.report(benchmark)
            }
        }
    }
}
