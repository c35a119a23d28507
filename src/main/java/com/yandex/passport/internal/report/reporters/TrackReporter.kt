/*
 * Reports the outcome of sending auth to a track, using one event path each for error, success and
 * cancellation. The reporter is enabled by its own feature flag, which is read on every access of
 * isEnabled. The methods hold no state and may be called in any order.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.features.FeatureFlags
import com.yandex.passport.internal.report.ErrorParam
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.OptionalStringParameter
import com.yandex.passport.internal.report.SendAuthToTrackEvent
import com.yandex.passport.internal.report.SerializedUidReportParam

/**
 * Attaches following report params to every event:
 * * [OptionalStringParameter] with the track id
 * * [SerializedUidReportParam]
 */
internal class TrackReporter(eventReporter: EventReporter, private val feature: FeatureFlags) : BaseReporter(eventReporter) {

    override val isEnabled: Boolean get() = feature.isSendAuthToTrackReportingEnabled()

    /**
     * The error text is appended after the two common parameters, which makes this the only method
     * here that sends three.
     */
    fun reportError(error: String, trackId: String, uid: Uid) {
        report(
            path = SendAuthToTrackEvent.SendAuthToTrackError.INSTANCE,
            reportParams = arrayOf(
                OptionalStringParameter(trackId),
                SerializedUidReportParam(uid),
                ErrorParam(error)
            )
        )
    }

    fun reportSuccess(trackId: String, uid: Uid) {
        report(
            path = SendAuthToTrackEvent.SendAuthToTrackSuccess.INSTANCE,
            reportParams = arrayOf(
                OptionalStringParameter(trackId),
                SerializedUidReportParam(uid)
            )
        )
    }

    /**
     * Same parameters as reportSuccess; only the event path differs.
     */
    fun reportCancel(trackId: String, uid: Uid) {
        report(
            path = SendAuthToTrackEvent.SendAuthToTrackCancelled.INSTANCE,
            reportParams = arrayOf(
                OptionalStringParameter(trackId),
                SerializedUidReportParam(uid)
            )
        )
    }
}
