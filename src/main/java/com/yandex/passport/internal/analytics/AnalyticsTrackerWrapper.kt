package com.yandex.passport.internal.analytics

import io.appmetrica.analytics.IReporterYandex
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Sends the SDK's analytics events to its analytics reporter. Extra data fillers, added by screens
 * while they live, put their keys into every event tracked meanwhile.
 */
class AnalyticsTrackerWrapper(private val reporter: IReporterYandex) {

    private val extraDataFillers = CopyOnWriteArrayList<(MutableMap<String, String>) -> Unit>()

    fun addExtraDataFiller(filler: (MutableMap<String, String>) -> Unit) {
        extraDataFillers.add(filler)
    }

    fun removeExtraDataFiller(filler: (MutableMap<String, String>) -> Unit) {
        extraDataFillers.remove(filler)
    }

    /**
     * Null values are left out; the fillers run last, so their keys win over the event's own.
     */
    fun trackEvent(eventName: String, params: Map<String, String?>) {
        val attributes = HashMap<String, String>()
        params.forEach { (key, value) -> if (value != null) attributes[key] = value }
        extraDataFillers.forEach { it(attributes) }
        reporter.reportEvent(eventName, attributes.toMap())
    }

    internal fun track(event: AnalyticsEvents.Event, attributes: Map<String, String>) = trackEvent(event.toString(), attributes)
}
