/*
 * Reports uncaught crashes whose stack passes through com.yandex.passport classes, then passes
 * each crash on to the default handler that existed when this object was built, if any.
 */
package com.yandex.passport.internal

import com.yandex.passport.internal.report.ErrorReport
import com.yandex.passport.internal.report.Reporter

internal class PassportUncaughtExceptionHandler(private val reporter: Reporter) :
    Thread.UncaughtExceptionHandler {

    /**
     * Captured at construction, before register replaces it, so crashes still reach the previous
     * handler; null when none was set.
     */
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    private fun reportException(thread: Thread, exception: Throwable) {
        try {
            reporter.reportError(ErrorReport.HostCrashUncaught(exception))
        } catch (anyException: Throwable) {
            // just don't crash
        }
    }

    private fun isPassportException(exception: Throwable): Boolean {
        val stackTrace = exception.stackTrace
        // Only the thrown object's own frames are checked, not its causes, and a class that cannot
        // be loaded counts as non-matching.
        return stackTrace.any {
            try {
                Class.forName(it.className).`package`?.name?.startsWith("com.yandex.passport") ?: false
            } catch (e: Exception) {
                false
            }
        }
    }

    fun register() {
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        if (isPassportException(throwable)) {
            reportException(thread, throwable)
        }

        defaultHandler?.uncaughtException(thread, throwable)
    }
}
