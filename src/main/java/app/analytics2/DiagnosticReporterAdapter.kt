/*
 * Exposes the reporter's diagnostic-event call as a ComponentHistogramsProvider, passing the event
 * name and optional value map straight through.
 */
package app.analytics2

import analytics.api.ComponentHistogramsProvider
import io.appmetrica.analytics.IReporterYandex

class DiagnosticReporterAdapter(
    private val reporter: IReporterYandex
) : ComponentHistogramsProvider {

    override fun reportDiagnosticEvent(eventName: String, value: Map<String, Any>?) =
        reporter.reportDiagnosticEvent(eventName, value)
}
