/*
 * Reports a benchmark only once it is stopped, and only through the first of its params that is an
 * instance of paramsClass. Subclasses receive that match in reportParams.
 */
package benchmark

public abstract class TypedParamsReporter(
    private val paramsClass: Class<out BenchmarkParams>
) : HistogramsProvider {
    override fun report(benchmark: BenchmarkTimer) {
        if (benchmark.state != BenchmarkTimer.State.STOPPED) return
        // If no params match, or the list is empty, nothing is reported.
        benchmark.params
            .find { params ->
                paramsClass.isInstance(params)
            }
            ?.let { params ->
                reportParams(benchmark, params)
            }
    }

    protected abstract fun reportParams(benchmark: BenchmarkTimer, params: BenchmarkParams)
}
