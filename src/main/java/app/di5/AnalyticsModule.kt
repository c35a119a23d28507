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
    private val analyticsEventsLazy = lazy(evgenAnalytics::create)
    private val diagnosticsProviderLazy = lazy(diagnostics::create)

    val analyticsEvents by analyticsEventsLazy
    val diagnosticsProvider by diagnosticsProviderLazy

    /**
     * This is a getter, not a stored value, so every access re-reads
     * externalModule.velraRaComponent.
     */
    private val core get() = externalModule.velraRaComponent

    /**
     * Inside run, unqualified names such as deviceId, locale and log resolve to members of the SDK
     * component.
     */
    private fun createEvgenAnalytics() = core.run {
        ServiceConfig(
            reportEnvironment = reportEnvironment,
            appType = AppTypeResolver.resolve(context),
            deviceId = deviceId,
            clientId = clientId,
            localeProvider = locale,
            themeProvider = themeProvider.theme,
            accountAuthFlowProvider = externalModule.plusComponents::getSubscriptionStatus,
            sessionHandler = sessionHandlerProvider.invoke(),
            servicerDependenciesProvider = dependenciesProvider,
            reporter = reporter,
            log = log,
        )
    }

    /**
     * sessionHandlerProvider is invoked separately here and in createEvgenAnalytics, so each
     * config holds its own result.
     */
    private fun createDiagnostics() = core.run {
        BrandedServiceConfig(
            reportEnvironment = reportEnvironment,
            appType = AppTypeResolver.resolve(context),
            brandType = brandType,
            packageName = PackageNameProvider.instance.resolve(context),
            appVersionName = VersionNameProvider.instance.resolve(context),
            locale = locale,
            themeProvider = themeProvider.theme,
            accountAuthFlowProvider = externalModule.plusComponents::getSubscriptionStatus,
            sessionHandler = sessionHandlerProvider.invoke(),
            servicerDependenciesProvider = dependenciesProvider,
            locationProvider = locationProvider,
            privateDeviceClientProvider = idsProvider,
            hasService = context::hasInstallerPackage,
            reporter = reporter,
            logger = log,
        )
    }
}
