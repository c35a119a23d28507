/*
 * Holds an ErrorReporter and declares no members of its own.
 */
package app.diagnostics2

import unnamed.ErrorReporter

internal class LoggingDiagnostics(
    private val evgenDiagnostic: ErrorReporter
)
