/*
 * Turns analytics calls into report events with parameter arrays and passes them to the inherited
 * report method. The three WithLocation methods build a fixed set of leading parameters, append
 * every entry of a caller-supplied string map through addAnalyticsParams, and then send the list
 * as an array. The TrackResult methods send just the track id, plus the error text for failures.
 * Two of them implement TrackEventReporter, so code written against that interface reaches them
 * too.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.common.core.Uid
import com.yandex.passport.data.network.core.TrackEventReporter
import com.yandex.passport.internal.features.FeatureFlags
import com.yandex.passport.internal.report.AnalyticsEvent
import com.yandex.passport.internal.report.ErrorParam
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.LocationIdParam
import com.yandex.passport.internal.report.NameValueParam
import com.yandex.passport.internal.report.OptionalStringParameter
import com.yandex.passport.internal.report.ReportParam
import com.yandex.passport.internal.report.SerializedUidReportParam

internal class AnalyticsReporter(eventReporter: EventReporter, private val feature: FeatureFlags) : BaseReporter(eventReporter), TrackEventReporter {
    /**
     * Read from the feature flags on every access, so a changed flag is seen without recreating
     * the reporter.
     */
    override val isEnabled: Boolean get() = feature.isAnalyticsReportingEnabled()

    /**
     * Adds all key - values from [externalAnalyticsMap] to [reportParamList]
     */
    private fun addAnalyticsParams(reportParamList: MutableList<ReportParam>, externalAnalyticsMap: Map<String, String>) {
        // Entries are appended after whatever the list already holds, in the map's iteration
        // order; an empty map leaves the list unchanged.
        externalAnalyticsMap.forEach { (key, value) ->
            reportParamList.add(
                NameValueParam(
                    key, value.toString()
                )
            )
        }
    }

    fun reportErrorWithAnalytics(error: String, uid: Uid, locationId: Long, externalAnalyticsMap: Map<String, String>) {
        // buildList returns a read-only list, so it is copied to a mutable one before
        // addAnalyticsParams can append to it. For example, error "timeout", locationId 7 and the
        // map {screen=login} yield error, uid, location 7, then screen=login.
        val reportParamList = buildList<ReportParam> {
            add(ErrorParam(error))
            add(SerializedUidReportParam(uid))
            add(LocationIdParam(locationId))
        }.toMutableList()
        addAnalyticsParams(reportParamList, externalAnalyticsMap)
        report(AnalyticsEvent.WithLocation.ErrorReported, reportParams = reportParamList.toTypedArray())
    }

    /**
     * Same shape as the error report, with the track id in place of the error text.
     */
    fun reportTrackWithAnalytics(uid: Uid, trackId: String, locationId: Long, externalAnalyticsMap: Map<String, String>) {
        val reportParamList = buildList<ReportParam> {
            add(SerializedUidReportParam(uid))
            add(OptionalStringParameter(trackId))
            add(LocationIdParam(locationId))
        }.toMutableList()
        addAnalyticsParams(reportParamList, externalAnalyticsMap)
        report(AnalyticsEvent.WithLocation.TrackReported, reportParams = reportParamList.toTypedArray())
    }

    fun reportUidWithAnalytics(uid: Uid, locationId: Long, externalAnalyticsMap: Map<String, String>) {
        val reportParamList = buildList<ReportParam> {
            add(SerializedUidReportParam(uid))
            add(LocationIdParam(locationId))
        }.toMutableList()
        addAnalyticsParams(reportParamList, externalAnalyticsMap)
        report(AnalyticsEvent.WithLocation.UidReported, reportParams = reportParamList.toTypedArray())
    }

    /**
     * Not part of TrackEventReporter, unlike the error and success methods below.
     */
    fun reportTrackStart(trackId: String) = report(AnalyticsEvent.TrackResult.Started, OptionalStringParameter(trackId))
    override fun reportTrackError(error: String, trackId: String) = report(AnalyticsEvent.TrackResult.Error, ErrorParam(error), OptionalStringParameter(trackId))
    override fun reportTrackSuccess(trackId: String) = report(AnalyticsEvent.TrackResult.Success, OptionalStringParameter(trackId))
}
