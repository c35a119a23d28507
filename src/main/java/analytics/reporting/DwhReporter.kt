/*
 * Forwards only DWH-typed events to the DwhAnalyticsReporter, keyed by event name, and ignores
 * every other type.
 */
package analytics.reporting

import analytics.api.AnalyticsEvent
import analytics.api.Reporter
import analytics.dwh.DwhAnalyticsReporter

class DwhReporter(private val dwhAnalyticsReporter: DwhAnalyticsReporter) : Reporter {

    override fun report(event: AnalyticsEvent) {
        when (event.type()) {
            // A MapPayload's map is passed on. A StringPayload's text is discarded, so its event
            // arrives with the name and a null map.
            AnalyticsEvent.Type.DWH -> when (val payload = event.payload()) {
                is AnalyticsEvent.Payload.MapPayload -> dwhAnalyticsReporter.report(event.name(), payload.value())
                is AnalyticsEvent.Payload.StringPayload -> dwhAnalyticsReporter.report(event.name(), null)
            }

            // These types are no-ops here and are left to the other reporters.
            AnalyticsEvent.Type.CLIENT,
            AnalyticsEvent.Type.DIAGNOSTIC,
            AnalyticsEvent.Type.ERROR,
            AnalyticsEvent.Type.LOG -> return
        }
    }
}
