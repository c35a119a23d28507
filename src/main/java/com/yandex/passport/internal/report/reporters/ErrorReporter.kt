/*
 * Sends auth-related failures as network error, timeout or unknown error events, each carrying
 * only the throwable, and is enabled by the auth reporting flag, which is read on every access.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.features.FeatureFlags
import com.yandex.passport.internal.report.AuthEvents
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.ThrowableReportParam

class ErrorReporter constructor(
    eventReporter: EventReporter,
    private val feature: FeatureFlags
) : BaseReporter(eventReporter) {

    override val isEnabled: Boolean get() {
        return feature.isAuthReportingEnabled()
    }

    /**
     * The caller picks the event by picking the method; the throwable itself is not inspected
     * here.
     */
    fun reportNetworkError(th: Throwable) {
        reportWithParams(AuthEvents.NetworkError, ThrowableReportParam(th))
    }

    fun reportTimeout(th: Throwable) {
        reportWithParams(AuthEvents.Timeout, ThrowableReportParam(th))
    }

    fun reportUnknownError(th: Throwable) {
        reportWithParams(AuthEvents.UnknownError, ThrowableReportParam(th))
    }

}
