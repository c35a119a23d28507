/*
 * Checks PassportUncaughtExceptionHandler against the default handler installed before it: a crash
 * is reported as HostCrashUncaught only when its stack has a frame in the SDK's own package, and
 * every crash, reported or not, is passed on to that default handler.
 */
package com.yandex.passport.internal

import com.yandex.passport.internal.report.ErrorReport
import com.yandex.passport.internal.report.Reporter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PassportUncaughtExceptionHandlerTest {
    /**
     * Saved at construction and restored after each test, because the test replaces the
     * process-wide default handler.
     */
    private val previous = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun restore() = Thread.setDefaultUncaughtExceptionHandler(previous)

    /**
     * Builds an exception whose only stack frame is in the given class.
     */
    private fun crash(frameClass: String) = RuntimeException("boom").apply {
        stackTrace = arrayOf(StackTraceElement(frameClass, "run", "File.kt", 1))
    }

    @Test
    fun onlyCrashesThroughSdkCodeAreReportedButEveryCrashGoesOnToTheAppsHandler() {
        val forwarded = ArrayList<Throwable>()
        // Installed before the handler is built, so it is where the handler forwards crashes.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> forwarded.add(e) }
        val reported = ArrayList<ErrorReport>()
        val handler = PassportUncaughtExceptionHandler(object : Reporter {
            override fun reportError(errorReport: ErrorReport) {
                reported.add(errorReport)
            }

            override fun reportEvent(str: String, map: Map<String, String>) = Unit
        })

        val ours = crash("com.yandex.passport.internal.report.ErrorReport")
        val theirs = crash("java.lang.String")
        handler.uncaughtException(Thread.currentThread(), ours)
        handler.uncaughtException(Thread.currentThread(), theirs)

        assertEquals(listOf(ErrorReport.HostCrashUncaught(ours)), reported)
        assertEquals(listOf(ours, theirs), forwarded)
    }
}
