/*
 * Registers the given reporter, possibly null, under the ErrorReporter key.
 */
package app.errors

import registry.FlowCollector

internal fun FlowCollector.registerErrorType(
    errorType: ErrorReporter?,
) {
    register(ErrorReporter::class, errorType)
}
