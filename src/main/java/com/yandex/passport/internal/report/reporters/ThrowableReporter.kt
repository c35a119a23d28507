/*
 * Reports config loading: a start event and a success event with no parameters, and a loading
 * error that carries the throwable twice, as ThrowableReportParam and as ExceptionParameter. It
 * takes no feature flag and does not override isEnabled.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.report.Config
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.ExceptionParameter
import com.yandex.passport.internal.report.ThrowableReportParam

internal class ThrowableReporter(eventReporter: EventReporter) : BaseReporter(eventReporter) {

    fun reportThrowable(error: Throwable) {
        report(Config.ConfigLoadingError.INSTANCE, ThrowableReportParam(error), ExceptionParameter(error))
    }

    fun reportStarted() {
        reportEmpty(Config.ConfigLoadingStart.INSTANCE)
    }

    fun reportFinished() {
        reportEmpty(Config.ConfigLoadingSuccess.INSTANCE)
    }
}
