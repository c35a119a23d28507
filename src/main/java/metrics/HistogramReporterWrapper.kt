/*
 * Builds a HistogramReporter from the given delegate and keeps a set of request listeners beside
 * it.
 */
package metrics

import histogram.HistogramReporter
import histogram.HistogramReporterDelegate
import java.util.concurrent.CopyOnWriteArraySet

open class HistogramReporterWrapper(histogramReporterDelegate: HistogramReporterDelegate, options: HistogramOptions) {

    private val reporter = HistogramReporter(histogramReporterDelegate)

    /**
     * The copy-on-write set ignores duplicate listeners and can be iterated while other threads
     * add or remove listeners.
     */
    private val listeners = CopyOnWriteArraySet<HistogramRequestListener>()

}
