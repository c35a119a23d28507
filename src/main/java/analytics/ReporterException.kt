/*
 * Unchecked exception that BaseMetricaReporter.runSafely rethrows in the testing environment
 * instead of logging.
 */
package analytics

internal class ReporterException(message: String) : RuntimeException(message)
