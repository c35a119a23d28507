/*
 * Sends a raw performance event holding the last and all event logs plus the caller's tags.
 * isEnabled follows the last-events flag.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.features.FeatureFlags
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.StandaloneEvent.StandalonePerf

internal class LastEventsReporter(
    eventReporter: EventReporter,
    private val feature: FeatureFlags
) : BaseReporter(eventReporter) {

    override val isEnabled: Boolean get() = feature.isLastEventsEnabled

    fun reportEventLog(lastEvents: Map<Int, String>, allEvents: List<Int>, tags: Map<String, Any>) {
        // Map plus keeps the right-hand value when keys clash, so a tag named last_events or
        // all_events replaces the built entry.
        reportRaw(
            event = StandalonePerf.INSTANCE,
            values = mapOf("last_events" to lastEvents, "all_events" to allEvents) + tags
        )
    }
}
