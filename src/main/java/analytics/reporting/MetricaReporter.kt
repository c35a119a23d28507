/*
 * Routes each event to one of four optional sinks by its type. DWH and CLIENT events go to
 * eventReporter, DIAGNOSTIC to diagnosticReporter, ERROR to errorReporter and LOG to
 * statboxReporter. When a sink is null, events of that type are silently dropped. Each handler
 * picks its arguments from whether the payload is a map or a string.
 */
package analytics.reporting

import analytics.api.AnalyticsEvent
import analytics.api.Reporter
import analytics.api.ComponentHistogramsProvider
import analytics.api.ErrorReporter
import analytics.api.EventReporter
import analytics.api.SessionProvider

/**
 * Any of the four sinks may be null.
 */
class MetricaReporter(
    private val eventReporter: EventReporter?,
    private val diagnosticReporter: ComponentHistogramsProvider?,
    private val errorReporter: ErrorReporter?,
    private val statboxReporter: SessionProvider?,
) : Reporter {

    override fun report(event: AnalyticsEvent) {
        when (event.type()) {
            // DWH events are also sent as ordinary events, so in CompositeReporter they reach both
            // this reporter and DwhReporter.
            AnalyticsEvent.Type.DWH, AnalyticsEvent.Type.CLIENT -> reportEvent(event)
            AnalyticsEvent.Type.DIAGNOSTIC -> reportDiagnostic(event)
            AnalyticsEvent.Type.ERROR -> reportError(event)
            AnalyticsEvent.Type.LOG -> reportStatbox(event)
        }
    }

    private fun reportEvent(event: AnalyticsEvent) {
        // Both branches pass the payload value unchanged. Nothing is sent when eventReporter is
        // null.
        when (val payload = event.payload()) {
            is AnalyticsEvent.Payload.MapPayload -> eventReporter?.reportEvent(
                event.name(),
                payload.value(),
            )

            is AnalyticsEvent.Payload.StringPayload -> eventReporter?.reportEvent(
                event.name(),
                payload.value(),
            )
        }
    }

    private fun reportDiagnostic(event: AnalyticsEvent) {
        // Returning early skips building the map when no diagnostic sink is set.
        val reporter = diagnosticReporter ?: return
        // A null map becomes empty and a string is wrapped under the key "value". Adding
        // metricaTag then overrides any existing "transport" entry. For example, the string "42"
        // becomes {value=42, transport=metrica}, and a null string becomes {transport=metrica}.
        val value = when (val payload = event.payload()) {
            is AnalyticsEvent.Payload.MapPayload -> payload.value() ?: emptyMap()
            is AnalyticsEvent.Payload.StringPayload -> payload.value()?.let { mapOf("value" to it) } ?: emptyMap()
        } + metricaTag
        reporter.reportDiagnosticEvent(event.name(), value)
    }

    private fun reportError(event: AnalyticsEvent) {
        // A map payload is dropped and the message sent is null. A string payload becomes the
        // message. The throwable is passed in both cases.
        when (val payload = event.payload()) {
            is AnalyticsEvent.Payload.MapPayload -> errorReporter?.reportError(
                event.name(),
                null,
                event.throwable(),
            )

            is AnalyticsEvent.Payload.StringPayload -> errorReporter?.reportError(
                event.name(),
                payload.value(),
                event.throwable(),
            )
        }
    }

    private fun reportStatbox(event: AnalyticsEvent) {
        // LOG events go to reportStatboxEvent with the payload passed unchanged.
        when (val payload = event.payload()) {
            is AnalyticsEvent.Payload.MapPayload -> statboxReporter?.reportStatboxEvent(
                event.name(),
                payload.value(),
            )

            is AnalyticsEvent.Payload.StringPayload -> statboxReporter?.reportStatboxEvent(
                event.name(),
                payload.value(),
            )
        }
    }

    private companion object {
        /**
         * Only diagnostic events carry this tag.
         */
        private val metricaTag: Pair<String, String> = "transport" to "metrica"
    }
}
