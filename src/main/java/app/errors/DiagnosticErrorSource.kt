/*
 * Implements ErrorReporter, fetching the diagnostic reporter from its provider only on first use.
 */
package app.errors

import analytics.DiagnosticReporterProvider

class DiagnosticErrorSource(
    reporterProvider: DiagnosticReporterProvider,
) : ErrorReporter {

    private val reporter by lazy(reporterProvider::getDiagnosticReporter)

    companion object
}
