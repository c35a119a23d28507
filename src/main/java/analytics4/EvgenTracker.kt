/*
 * Declares a tracker interface exposing five logger accessors, plus a companion factory that
 * returns a LazyServiceHub built from the supplied ErrorReporter.
 */
package analytics4

import app.diagnostics2.LazyServiceHub
import unnamed.ErrorReporter

interface EvgenTracker {
    fun getMetrics(): ErrorLogger

    fun getSettings(): TagLogger

    fun getLogger(): BatchLogger

    fun getPaymentLogger(): TagLogger

    fun getFeatures(): NetworkLogger

    companion object Factory {
        fun create(evgenDiagnostic: ErrorReporter): EvgenTracker {
            return LazyServiceHub(evgenDiagnostic)
        }
    }
}
