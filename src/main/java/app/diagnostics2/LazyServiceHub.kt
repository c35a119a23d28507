/*
 * Implements EvgenTracker by handing out one diagnostics adapter per getter, each built over the
 * shared ErrorReporter on first use and then reused for the life of the hub.
 */
package app.diagnostics2

import analytics4.BatchLogger
import analytics4.ErrorLogger
import analytics4.EvgenTracker
import analytics4.NetworkLogger
import analytics4.TagLogger
import kotlinx.serialization.json.Json
import unnamed.ErrorReporter

class LazyServiceHub(
    private val evgenDiagnostic: ErrorReporter,
) : EvgenTracker {

    /**
     * by lazy is synchronized by default, so concurrent first calls still build a single instance.
     */
    private val productDiagnostics by lazy {
        ProductDiagnostics(evgenDiagnostic)
    }

    private val eventsDiagnostics by lazy {
        EventsDiagnostics(
            evgenDiagnostic = evgenDiagnostic,
            json = json,
        )
    }

    private val subscriptionDiagnostics by lazy {
        SubscriptionDiagnostics(evgenDiagnostic)
    }

    private val productSyncDiagnostics by lazy {
        ProductSyncDiagnostics(evgenDiagnostic)
    }

    private val loggingDiagnostics by lazy {
        LoggingDiagnostics(evgenDiagnostic)
    }

    private val networkDiagnostics by lazy {
        NetworkDiagnostics(evgenDiagnostic)
    }

    /**
     * Json.Default is read once, when eventsDiagnostics is first built.
     */
    private val json: Json get() = Json.Default

    override fun getFeatures(): NetworkLogger = networkDiagnostics

    /**
     * getLogger and getPaymentLogger both return a BatchLogger: this one emits transaction
     * reports, the other emits subscription reports.
     */
    override fun getLogger(): BatchLogger = productSyncDiagnostics

    override fun getSettings(): TagLogger = subscriptionDiagnostics

    override fun getPaymentLogger(): BatchLogger = productDiagnostics

    override fun getMetrics(): ErrorLogger = eventsDiagnostics
}
