/*
 * Reports the outcomes of network requests and is enabled by the result reporting flag. It covers
 * plain errors, results split into success or failure, and errors tied to a track id.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.data.network.NetworkRequest.NetworkResult
import com.yandex.passport.internal.features.FeatureFlags
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.OptionalStringParameter
import com.yandex.passport.internal.report.ResultEvents
import com.yandex.passport.internal.report.StateReportParam
import com.yandex.passport.internal.report.ThrowableReportParam

class ResultReporter constructor(
    eventReporter: EventReporter,
    private val feature: FeatureFlags
) : BaseReporter(eventReporter) {

    override val isEnabled: Boolean get() {
        return feature.isResultReportingEnabled()
    }

    fun reportError(th: Throwable) {
        reportWithParams(ResultEvents.Error, ThrowableReportParam(th))
    }

    /**
     * Exactly one branch runs: a success sends the track id and the string form of the state, and
     * a failure sends the throwable, so one call yields one event.
     */
    fun reportResult(result: Result<NetworkResult>) {
        result.onSuccess {
            reportWithParams(ResultEvents.Success, OptionalStringParameter(it.trackId), StateReportParam(it.state.toString()))
        }
        result.onFailure {
            reportWithParams(ResultEvents.Failure, ThrowableReportParam(it))
        }
    }

    fun reportTrackError(trackId: String, th: Throwable) {
        // The track id is non-null here but still goes through the optional parameter type.
        reportWithParams(ResultEvents.TrackError, ThrowableReportParam(th), OptionalStringParameter(trackId))
    }

}
