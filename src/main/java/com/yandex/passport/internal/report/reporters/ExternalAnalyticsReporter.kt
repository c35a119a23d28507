/*
 * Sends analytics events that combine a uid, an event-specific parameter and any key-value pairs
 * the caller supplies. Each public method builds a mutable parameter list, appends the map entries
 * to its end, then spreads the list into the vararg base call.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.features.FeatureFlags
import com.yandex.passport.internal.report.AnalyticsEvents
import com.yandex.passport.internal.report.ErrorParam
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.NameValueParam
import com.yandex.passport.internal.report.OptionalStringParameter
import com.yandex.passport.internal.report.ReportParam
import com.yandex.passport.internal.report.UidReportParam

class ExternalAnalyticsReporter constructor(
    eventReporter: EventReporter,
    private val feature: FeatureFlags
) : BaseReporter(eventReporter) {

    /**
     * Appends one name-value parameter per entry, in the map's iteration order; an empty map adds
     * nothing.
     */
    private fun MutableList<ReportParam>.addExternalAnalytics(
        externalAnalyticsMap: Map<String, String>
    ) {
        for (entry in externalAnalyticsMap.entries) {
            add(NameValueParam(entry.key, entry.value.toString()))
        }
    }

    override val isEnabled: Boolean get() {
        return feature.isExternalAnalyticsReportingEnabled()
    }

    fun reportWithError(error: String, uid: String, externalAnalyticsMap: Map<String, String>) {
        // The fixed parameters come first, so the map entries always follow them; for example,
        // uid, error and then two entries give four parameters.
        val list = mutableListOf<ReportParam>(UidReportParam(uid), ErrorParam(error))
        list.addExternalAnalytics(externalAnalyticsMap)
        reportWithParams(AnalyticsEvents.WithError, *list.toTypedArray())
    }

    fun reportWithUid(uid: String, externalAnalyticsMap: Map<String, String>) {
        val list = mutableListOf<ReportParam>(UidReportParam(uid))
        list.addExternalAnalytics(externalAnalyticsMap)
        reportWithParams(AnalyticsEvents.WithUid, *list.toTypedArray())
    }

    fun reportWithTrack(uid: String, externalAnalyticsMap: Map<String, String>, trackId: String?) {
        // A null trackId is still passed on, wrapped in the optional parameter.
        val list =
            mutableListOf<ReportParam>(UidReportParam(uid), OptionalStringParameter(trackId))
        list.addExternalAnalytics(externalAnalyticsMap)
        reportWithParams(AnalyticsEvents.WithTrack, *list.toTypedArray())
    }

}
