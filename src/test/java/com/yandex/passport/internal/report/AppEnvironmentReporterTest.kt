/*
 * Checks that AppEnvironmentReporter replaces the analytics app environment on each call rather
 * than adding to it. It must also drop iOS experiments and reporting experiments. Two calls are
 * made, and only the second list's plain experiment may remain in the recording reporter's
 * environment, so the first call's entry is gone.
 */
package com.yandex.passport.internal.report

import org.robolectric.RuntimeEnvironment
import io.appmetrica.analytics.AppMetricaYandex
import io.appmetrica.analytics.RecordingReporter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppEnvironmentReporterTest {

    @Test
    fun eachCallReplacesTheEnvironmentAndLeavesOutIosAndReportingExperiments() {
        // The cast at the end relies on the test analytics library returning a RecordingReporter
        // from this call.
        val analytics = AppMetricaYandex.getReporter(RuntimeEnvironment.getApplication(), "environment-test")
        val reporter = AppEnvironmentReporter(analytics)

        // This entry must not survive the next call.
        reporter.replaceAppEnvironment(listOf(NameValueParam("old", "1")))
        reporter.replaceAppEnvironment(
            listOf(
                NameValueParam("experiments_login", "on"),
                NameValueParam("experiments_ios_login", "on"),
                NameValueParam("experiments_reporting_push", "0"),
            )
        )

        assertEquals(mapOf("experiments_login" to "on"), (analytics as RecordingReporter).appEnvironment)
    }
}
