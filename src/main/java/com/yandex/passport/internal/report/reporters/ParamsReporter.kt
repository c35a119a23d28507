/*
 * Replaces the app environment parameters on the environment reporter with the given list in one
 * call, without going through event reporting or any flag.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.report.AppEnvironmentReporter
import com.yandex.passport.internal.report.ReportParam

class ParamsReporter constructor(
    private val eventReporter: AppEnvironmentReporter
) {

    fun report(params: List<ReportParam>) {
        eventReporter.replaceAppEnvironment(params)
    }

}
