/*
 * Feeds ReporterEventProcessor bundles shaped like its broadcasts and inspects what
 * FormStateListener.SENT collected. A SET_DATA message stores shared values. A later REPORT_EVENT
 * is built into an EventReportBuilder filled from its own JSON and stamped with those stored
 * values.
 */
package com.yandex.metrica.rtm.service

import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rtmbuilders.EventReportBuilder
import rtmlib.FormStateListener

@RunWith(RobolectricTestRunner::class)
class ReporterEventProcessorTest {

    private fun message(action: String, data: String) = Bundle().apply {
        putString("action", "com.yandex.metrica.rtm.$action")
        putString("data", data)
    }

    @Test
    fun anEventMessageIsSentFilledAndStampedWithTheDataSetBefore() {
        // Runnable::run executes the work on the calling thread, so each report is finished when
        // reportData returns.
        val processor = ReporterEventProcessor(RuntimeEnvironment.getApplication(), Runnable::run, DefaultValuesProvider())
        // SENT is static and shared, so it is cleared to make single see only this test's report.
        FormStateListener.SENT.clear()

        // Only object values are kept: slot holds a string, so it is missing from the stamped
        // values.
        processor.reportData(message("SET_DATA", """{"projectName":{"name":"kids"},"slot":"not an object"}"""))
        processor.reportData(message("REPORT_EVENT", """{"eventName":"shown","eventValueType":"INT","eventValue":"3","page":"home","loggedIn":true}"""))
        // An event without eventName is not sent, which is why exactly one report is expected.
        processor.reportData(message("REPORT_EVENT", """{"eventValue":"no name: dropped"}"""))

        val sent = FormStateListener.SENT.single() as EventReportBuilder
        assertEquals(listOf("shown", "INT", "3", "home", true), listOf(sent.name, sent.valueType, sent.value, sent.page.value, sent.loggedIn))
        assertEquals(mapOf("projectName" to """{"name":"kids"}"""), sent.values.mapValues { it.value.toString() })
    }
}
