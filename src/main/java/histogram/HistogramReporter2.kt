/*
 * Declares a histogram recording interface along with a no-op object that discards calls.
 */
package histogram

internal interface HistogramReporter2 {
    fun recordHistogram(histogramName: String, value: Long, details: String?)

    object NoOpHistogramReporter : HistogramReporter2 {
        override fun recordHistogram(histogramName: String, value: Long, details: String?) {}
    }
}
