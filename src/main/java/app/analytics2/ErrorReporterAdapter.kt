/*
 * Implements ErrorReporter by forwarding named errors and unhandled exceptions to the wrapped
 * IReporter, with arguments unchanged and no state of its own.
 */
package app.analytics2

import analytics.api.ErrorReporter
import io.appmetrica.analytics.IReporter

class ErrorReporterAdapter(
    private val reporter: IReporter
) : ErrorReporter {

    override fun reportError(eventName: String, identifier: String?, error: Throwable?) =
        reporter.reportError(eventName, identifier, error)

    override fun reportUnhandledException(throwable: Throwable) = reporter.reportUnhandledException(throwable)
}
