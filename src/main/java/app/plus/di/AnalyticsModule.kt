/*
 * Wires two analytics outputs. eventLogger forwards each event name and its serialized value to
 * the Reporter as a client-sourced AnalyticsEvent, and diagnosticsTracker wraps the WebView error
 * tracker in a DiagnosticsLogger.
 */
package app.plus.di

import diagnostics.DiagnosticsTracker
import diagnosticslogger.DiagnosticsLogger
import eventlog.EventLogFunction
import reporting.AnalyticsEvent
import reporting.Reporter
import unnamed.PaymentEventReporter
import unnamed.WebViewErrorTracker

internal class AnalyticsModule(
    val evgenAnalytics: PaymentEventReporter,
    val evgenDiagnostic: WebViewErrorTracker,
    private val reporter: Reporter,
) {

    /**
     * Both lazy delegates build their object on first access and reuse it afterwards, so every
     * caller shares one instance per module.
     */
    val eventLogger: EventLogFunction by lazy { createEventLogger() }

    val diagnosticsTracker: DiagnosticsTracker by lazy { createDiagnosticsTracker() }

    private fun createDiagnosticsTracker(): DiagnosticsLogger {
        return DiagnosticsLogger(
            evgenDiagnostic = evgenDiagnostic
        )
    }

    private fun createEventLogger(): EventLogFunction {
        return EventLogFunction { event, value -> logEvent(event, value) }
    }

    private fun logEvent(event: String, value: String) {
        reporter.report(
            AnalyticsEvent(
                source = AnalyticsEvent.Source.CLIENT,
                name = event,
                serializedParams = value
            )
        )
    }
}
