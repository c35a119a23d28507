/*
 * Singleton MetricsProvider that builds a MetricsFactory reporter from the caller's settings.
 * Every reporter it returns shares one Metrica7Facade, which is created lazily.
 */
package app.provider

import analytics.Metrica7Facade
import android.content.Context
import app.info.Environment
import metrics.rtm.MetricsFactory

object ProviderImpl : MetricsProvider {

    /**
     * A by lazy delegate is synchronized by default, so concurrent first calls to create still
     * share a single facade.
     */
    private val implLazy: Metrica7Facade by lazy {
        Metrica7Facade()
    }

    override fun create(
        context: Context,
        apiKey: String,
        histogramPrefix: String,
        libPackage: String,
        libVersion: String,
        rtmProject: String,
        environment: Environment,
        isLogsEnabled: () -> Boolean,
        isPulseNeeded: () -> Boolean?
    ): MetricsReporter {
        return MetricsFactory(
            context,
            implLazy,
            apiKey,
            histogramPrefix,
            libPackage,
            libVersion,
            rtmProject,
            environment,
            isLogsEnabled,
            isPulseNeeded
        )
    }
}
