/*
 * Installs itself as the JVM-wide uncaught exception handler the first time the object is
 * accessed. On a crash it reports the throwable only if a provider is set and some stack frame's
 * class name contains the checked package name, then hands the crash to the previous handler.
 */
package crashreport

import java.lang.Thread.UncaughtExceptionHandler
import analytics.api.ErrorReporter

internal object PlusPayExceptionHandler : UncaughtExceptionHandler {

    private var reporterProvider: () -> ErrorReporter? = DefaultReporterProvider

    /**
     * Initialized before the init block runs, so it keeps the handler that was in place before
     * this object replaced it.
     */
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    init {
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    fun setReporterProvider(reporterProvider: () -> ErrorReporter?) {
        this.reporterProvider = reporterProvider
    }

    override fun uncaughtException(thread: Thread, exception: Throwable) {
        try {
            reporterProvider()?.takeIfIsCrashedByPlusPayStack(throwable = exception)?.reportUnhandledException(exception)
        } finally {
            defaultHandler?.uncaughtException(thread, exception)
        }
    }

    private object DefaultReporterProvider : () -> ErrorReporter? {
        override fun invoke(): ErrorReporter? = null
    }

}

private fun ErrorReporter.takeIfIsCrashedByPlusPayStack(throwable: Throwable): ErrorReporter? {
    val stack = throwable.stackTrace
    for (element in stack) {
        if(element.className.contains("com.yandex.plus.pay")) {
            return this
        }
    }
    return null
}
