/*
 * Reports session events and is enabled by the session reporting flag. It covers a reason string,
 * an exception carried as both a throwable parameter and an exception parameter, and the server
 * date.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.features.FeatureFlags
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.ExceptionParameter
import com.yandex.passport.internal.report.NameValueParam
import com.yandex.passport.internal.report.ReasonParam
import com.yandex.passport.internal.report.SessionEvents
import com.yandex.passport.internal.report.ThrowableReportParam

class SessionReporter constructor(
    eventReporter: EventReporter,
    private val feature: FeatureFlags
) : BaseReporter(eventReporter) {

    override val isEnabled: Boolean get() {
        return feature.isSessionReportingEnabled()
    }

    fun reportReason(reason: String) {
        reportWithParams(SessionEvents.Reason, ReasonParam(reason))
    }

    fun reportException(throwable: Throwable) {
        reportWithParams(
            SessionEvents.Exception,
            ThrowableReportParam(throwable),
            ExceptionParameter(throwable)
        )
    }

    fun reportServerDate(serverDate: String?) {
        // A null date is sent as the string "0" under the server_date name, so the parameter is
        // never missing from the event.
        reportWithParams(SessionEvents.ServerDate, NameValueParam("server_date", serverDate ?: "0"))
    }

}
