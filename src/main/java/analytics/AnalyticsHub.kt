/*
 * Exposes an analytics component whose reporter, writer, reporter providers and config provider
 * all resolve to one Metrics object, which a subclass builds through createPlatformComponent the
 * first time any of them is read. Device ID and UUID lookups go through a small IdsProvider
 * adapter that asks the facade, passing the application context the hub keeps. Both objects are
 * created lazily, so constructing the hub does no analytics setup.
 */
package analytics

import android.content.Context

import component.AnalyticsComponent

import app.info.Environment

import benchmark.PropertiesKeys

import com.yandex.plus.core.analytics.IdsProvider
import com.yandex.plus.core.analytics.ReporterProviders

import reporting.Logger2
import reporting.Writer

abstract class AnalyticsHub(
    context: Context,
    facade: MetricaFacade,
    apiKey: String,
    histogramPrefix: String,
    libPackage: String,
    libVersion: String,
    rtmProject: String,
    environment: Environment,
    isLogsEnabled: () -> Boolean,
    isPulseNedeed: () -> Boolean
) : AnalyticsComponent {

    /**
     * Throws if the context returns no application context; keeping the application context avoids
     * holding on to a short-lived one.
     */
    private val appContext = context.applicationContext!!

    private class FacadeIdsProvider(
        private val facade: MetricaFacade,
        private val hub: AnalyticsHub
    ) : IdsProvider {

        override fun a(): String? = facade.getDeviceId(hub.appContext)

        override fun b(): String? = facade.getUuid(hub.appContext)
    }

    private val idsHolder by lazy { FacadeIdsProvider(facade, this) }

    /**
     * Lazy so the abstract factory is not called from this base constructor, before subclass state
     * exists; the single instance is then shared by all four getters.
     */
    private val componentHolder by lazy {
        createPlatformComponent(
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

    override val reporter: Logger2
        get() = componentHolder

    override val writer: Writer
        get() = componentHolder

    override val reporterProviders: ReporterProviders
        get() = componentHolder

    override val idsProvider: IdsProvider
        get() = idsHolder

    override val configProvider: PropertiesKeys
        get() = componentHolder

    protected abstract fun createPlatformComponent(
        context: Context,
        facade: MetricaFacade,
        apiKey: String,
        histogramPrefix: String,
        libPackage: String,
        libVersion: String,
        rtmProject: String,
        environment: Environment,
        isLogsEnabled: () -> Boolean,
        isPulseNedeed: () -> Boolean
    ): Metrics
}
