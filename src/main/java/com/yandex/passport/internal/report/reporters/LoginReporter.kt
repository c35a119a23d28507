/*
 * Reports login feature events. Errors carry the throwable twice, as a throwable parameter and as
 * an exception parameter. Enable and change state carry a boolean: enablement uses the flag
 * parameter type and change uses the plain boolean one. Ids carry an id parameter, while reset and
 * clear carry nothing. The class does not override isEnabled, so enablement comes from the base
 * reporter.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.report.BooleanFlagParam
import com.yandex.passport.internal.report.BooleanParam
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.ExceptionParameter
import com.yandex.passport.internal.report.FeatureEvents
import com.yandex.passport.internal.report.IdReportParam
import com.yandex.passport.internal.report.ThrowableReportParam

class LoginReporter constructor(
    eventReporter: EventReporter
) : BaseReporter(eventReporter) {

    fun reportInitError(error: Throwable) {
        reportWithParams(
            FeatureEvents.InitError,
            ThrowableReportParam(error),
            ExceptionParameter(error)
        )
    }

    fun reportEnabled(enabled: Boolean) {
        reportWithParams(FeatureEvents.Enabled, BooleanFlagParam(enabled))
    }

    fun reportChanged(changed: Boolean) {
        reportWithParams(FeatureEvents.Changed, BooleanParam(changed))
    }

    fun reportReset() {
        report(FeatureEvents.Reset)
    }

    fun reportFailure(error: Throwable) {
        reportWithParams(FeatureEvents.Failure,
            ThrowableReportParam(error),
            ExceptionParameter(error)
        )
    }

    /**
     * Account ids and track ids share the same parameter type, so only the event tells them apart.
     */
    fun reportAccountId(id: String) {
        reportWithParams(FeatureEvents.AccountId, IdReportParam(id))
    }

    fun reportClear() {
        report(FeatureEvents.Clear)
    }

    fun reportError(error: Throwable) {
        reportWithParams(FeatureEvents.Error,
            ThrowableReportParam(error),
            ExceptionParameter(error)
        )
    }

    fun reportTrackId(id: String) {
        reportWithParams(FeatureEvents.TrackId, IdReportParam(id))
    }

}
