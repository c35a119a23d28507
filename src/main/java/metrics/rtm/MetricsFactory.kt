/*
 * Supplies Metrics for an AnalyticsHub. The constructor passes all its arguments unchanged to
 * AnalyticsHub. The createPlatformComponent override builds the Metrics as a
 * MetricaObjectProviders from the values it receives.
 */
package metrics.rtm

import analytics.AnalyticsHub
import analytics.Metrica7Facade
import analytics.MetricaFacade
import analytics.MetricaObjectProviders
import analytics.Metrics
import android.content.Context
import app.info.Environment

class MetricsFactory(
    context: Context,
    facade: Metrica7Facade,
    apiKey: String,
    histogramPrefix: String,
    libPackage: String,
    libVersion: String,
    rtmProject: String,
    environment: Environment,
    isLogsEnabled: () -> Boolean,
    isPulseNedeed: () -> Boolean
) : AnalyticsHub(
    context,
    facade,
    apiKey,
    histogramPrefix,
    libPackage,
    libVersion,
    rtmProject,
    environment,
    isLogsEnabled,
    isPulseNedeed
) {
    /**
     * Forwards each argument, in the same order, to the MetricaObjectProviders constructor. It
     * keeps no state of its own, so every call yields a new instance.
     */
    override fun createPlatformComponent(
        appContext: Context,
        facade: MetricaFacade,
        apiKey: String,
        histogramPrefix: String,
        libPackage: String,
        libVersion: String,
        rtmProject: String,
        environment: Environment,
        isLogsEnabled: () -> Boolean,
        isPulseNedeed: () -> Boolean
    ): Metrics {
        return MetricaObjectProviders(
            appContext,
            facade,
            apiKey,
            histogramPrefix,
            libPackage,
            libVersion,
            rtmProject,
            environment,
            isLogsEnabled,
            isPulseNedeed
        )
    }
}
