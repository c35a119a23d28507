/*
 * Swaps the AppMetrica app environment for a new list of report parameters, skipping experiment
 * names with the iOS or reporting prefixes.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.logger.Logger
import io.appmetrica.analytics.IReporterYandex

class AppEnvironmentReporter(private val iReporterInternal: IReporterYandex) {
    fun replaceAppEnvironment(params: List<ReportParam>) {
        // Clearing first drops every key set by earlier calls, so the environment holds only this
        // list.
        iReporterInternal.clearAppEnvironment()
        val filteredParams = params
            .filterNot { it.name.startsWith("experiments_ios_") || it.name.startsWith("experiments_reporting_") }

        filteredParams.forEach { param ->
            iReporterInternal.putAppEnvironmentValue(param.name, param.value)
            if (Logger.isEnabled) {
                Logger.log(LogLevel.VERBOSE, "[ENVIRONMENT EVENT]", "${param.name}: ${param.value}")
            }
        }
    }
}
