package app.di5

import app.device.AppTypeResolver
import app.info.PackageNameProvider
import app.info.VersionNameProvider
import app.pay.hasInstallerPackage
import app.ixveto.BrandedServiceConfig
import app.ixveto.ServiceConfig

class AnalyticsModule(private val externalModule: ExternalModule) {

    /**
     * Although wrapped in lazy, both configs are built while this module is constructed, because
     * the bound references below read them, so the SDK component must be ready by then.
     */
    private val evgenAnalyticsLazy = lazy { createEvgenAnalytics() }
    private val diagnosticsLazy = lazy { createDiagnostics() }
    private val evgenAnalytics by evgenAnalyticsLazy
    private val diagnostics by diagnosticsLazy

    // The factories are resolved when the module is created; only what they create is lazy.
    private val analyticsEventsLazy = lazy(evgenAnalytics::createConfig)
    private val diagnosticsProviderLazy = lazy(diagnostics::createConfig)

    val analyticsEvents by analyticsEventsLazy
    val diagnosticsProvider by diagnosticsProviderLazy

    /**
     * This is a getter, not a stored value, so every access re-reads
     * externalModule.velraRaComponent.
     */
    private val core get() = externalModule.velraRaComponent

    /**
     * Inside run, unqualified names such as serviceName, sdkVersion and logger resolve to members of
     * the SDK component.
     */
    private fun createEvgenAnalytics() = core.run {
        ServiceConfig(
            serviceName = serviceName,
            platform = AppTypeResolver.resolve(context),
            clientAppPackage = clientAppPackage,
            clientAppVersion = clientAppVersion,
            sdkVersion = sdkVersion,
            accountState = authStateStore.state,
            getSubscriptionStatus = externalModule.plusComponents::subscriptionStatus2,
            experimentsRepository = getExperimentsRepository.invoke(),
            localeProvider = localeProvider,
            reporter = reporter,
            logger = logger,
        )
    }

    /**
     * getExperimentsRepository is invoked separately here and in createEvgenAnalytics, so each
     * config holds its own result.
     */
    private fun createDiagnostics() = core.run {
        BrandedServiceConfig(
            serviceName = serviceName,
            platform = AppTypeResolver.resolve(context),
            brandType = brandType,
            clientAppPackage = PackageNameProvider.resolve(context),
            clientAppVersion = VersionNameProvider.resolve(context),
            sdkVersion = sdkVersion,
            accountState = authStateStore.state,
            getSubscriptionStatus = externalModule.plusComponents::subscriptionStatus2,
            experimentsRepository = getExperimentsRepository.invoke(),
            localeProvider = localeProvider,
            geoLocationProvider = locationProvider,
            metricaIdsProvider = metricaIdsProvider,
            isStoreBuild = context::hasInstallerPackage,
            reporter = reporter,
            logger = logger,
        )
    }
}
