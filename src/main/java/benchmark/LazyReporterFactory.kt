/*
 * Wraps a lazily obtained EventReporter in a new PerfEventReporter; if getReporter yields null, no
 * reporter is created.
 */
package benchmark

import analytics.EventReporter

internal class LazyReporterFactory(
    getReporter: () -> EventReporter?
) : PropertiesKeys {
    private val reporter by lazy(getReporter)

    override fun createReporter(): HistogramsProvider? {
        return reporter?.let(::PerfEventReporter)
    }
}
