/*
 * Converts RtmClientEvent2 values into the library's RtmClientEvent and reports them through the
 * reporter.
 */
package app.analytics2

import analytics.api.LogProvider
import analytics.api.RtmClientEvent2
import analytics.api.RtmClientEvent2.RtmNamedClientEvent
import io.appmetrica.analytics.IReporterYandex
import io.appmetrica.analytics.RtmClientEvent

class RtmEventReporterAdapter(private val reporter: IReporterYandex) : LogProvider {

    override fun reportRtmEvent(event: RtmClientEvent2) {
        reporter.reportRtmEvent(buildClientEvent(event))
    }

    private fun buildClientEvent(event: RtmClientEvent2): RtmClientEvent {
        // RtmNamedClientEvent is the only branch. Since the when is an expression it must be
        // exhaustive, so any further RtmClientEvent2 subtype needs a branch here. A null name or
        // source becomes "unknown".
        return when (event) {
            is RtmNamedClientEvent -> RtmClientEvent.newBuilder(event.name?: "unknown", event.type)
                .withVersion(event.version)
                .withService(event.service)
                .withSource(event.source?: "unknown")
                .withRequestId(event.requestId)
                .withAdditional(event.additional)
                .withLoggedIn(event.loggedIn)
                .build()
        }
    }
}
