/*
 * Returns the same HistogramParams with one fixed prefix for every benchmark name; the name
 * argument is ignored.
 */
package benchmark

public class PrefixedHistogramProvider(
    histogramPrefix: String
) : HistogramProvider {

    private val histogram by lazy {
        HistogramParams(histogramPrefix)
    }

    override fun histogramFor(name: String): BenchmarkParams {
        return histogram
    }
}
