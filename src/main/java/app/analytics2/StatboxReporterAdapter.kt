/*
 * Implements SessionProvider by forwarding Statbox events unchanged to the reporter's
 * reportStatboxEvent overloads. An event is either a JSON string or a string-valued attribute map.
 */
package app.analytics2

import analytics.api.SessionProvider
import io.appmetrica.analytics.IReporterYandex

class StatboxReporterAdapter(private val reporter: IReporterYandex) : SessionProvider {

    override fun reportStatboxEvent(eventName: String, jsonValue: String?) = reporter.reportStatboxEvent(eventName, jsonValue)

    override fun reportStatboxEvent(eventName: String, attributes: Map<String, String>?) = reporter.reportStatboxEvent(eventName, attributes)
}
