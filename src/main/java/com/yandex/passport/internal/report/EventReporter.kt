/*
 * Names each event by its path's dotted string and hands it, with a string map, to the Reporter.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.internal.features.FeatureFlag

/**
 * Reports events and their parameters while the feature is enabled.
 */
class EventReporter(
    private val reporter: Reporter,
    private val commonParamsProvider: NetworkReportParams,
    private val feature: FeatureFlag
) {

    /**
     * Common params come after the event's own, so on a duplicate name associate keeps the common
     * value.
     */
    private fun mergeParams(eventData: EventData): Map<String, String> =
        (eventData.params + commonParamsProvider.reportParams).associate {
            it.name to it.value
        }

    fun report(eventData: EventData) {
        if (!feature.isEnabled) return
        val event = eventData.event.toString()
        val params = mergeParams(eventData)
        reporter.reportEvent(event, params)
    }

    /**
     * Sends the given map unchanged, without the event's params or the common params.
     */
    fun reportRaw(eventData: EventData, params: Map<String, String>) {
        if (!feature.isEnabled) return
        val event = eventData.event.toString()
        reporter.reportEvent(event, params)
    }
}
