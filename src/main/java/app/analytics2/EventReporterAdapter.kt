/*
 * Implements EventReporter by forwarding both event forms, a JSON string or an attribute map,
 * unchanged to the matching reportEvent overload of the wrapped IReporter.
 */
package app.analytics2

import analytics.api.EventReporter
import io.appmetrica.analytics.IReporter

class EventReporterAdapter(
    private val reporter: IReporter
) : EventReporter {

    override fun reportEvent(eventName: String, jsonValue: String?) = reporter.reportEvent(eventName, jsonValue)

    override fun reportEvent(eventName: String, attributes: Map<String, Any>?) =
        reporter.reportEvent(eventName, attributes)
}
