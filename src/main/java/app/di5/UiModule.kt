package app.di5

import app.sdk2.VelraRaDependencies
import app.plus.PlusSubscriptionWatcher
import drawables.DrawableFactoryProvider
import app.ui.init.PlusPayUiInitializer
import com.yandex.plus.core.network.ssl.SslErrorResolverFactory
import com.yandex.plus.pay.ui.core.api.theme.PlusPayDrawableFactory
import app.webview.ssl.WebViewSslErrorResolver

internal class UiModule(
    private val externalModule: ExternalModule,
    private val domainModule: DomainModule,
    private val analyticsModule: AnalyticsModule,
) {

    private val drawableFactoryLazy = lazy { createDrawableFactory() }
    private val sslErrorResolverFactoryLazy = lazy { createSslErrorResolverFactory() }
    private val uiStoreLazy = lazy { createUiStore() }

    /**
     * This is a getter, so each access re-reads externalModule.velraRaComponent.
     */
    private val core get() = externalModule.velraRaComponent
    /**
     * Reading this creates the UI store, together with the domain interactors and, when external
     * dependencies are given, the full dependency set.
     */
    val payUiApi: PlusPayUiInitializer get() = uiStore

    val drawableFactory: PlusPayDrawableFactory by drawableFactoryLazy
    val sslErrorResolverFactory by sslErrorResolverFactoryLazy
    private val uiStore by uiStoreLazy

    /**
     * Drawables are chosen by the SDK component's brand type.
     */
    private fun createDrawableFactory() = DrawableFactoryProvider(brand = core.brandType).createDrawableFactory()

    /**
     * This is not cached. It is called only from createUiStore, so it runs once per store, and it
     * forces drawableFactory and sslErrorResolverFactory.
     */
    private fun createUiDependencies(): VelraRaDependencies {
        return VelraRaDependencies(
            reportEnvironment = core.reportEnvironment,
            applicationId = core.applicationId,
            brandType = core.brandType,
            deviceId = core.deviceId,
            clientId = core.clientId,
            localeProvider = core.locale,
            appContext = core.context,
            velraRaEnvironment = core.environmentProvider.environment,
            uiConfiguration = externalModule.plusPayUIConfiguration.uiSettings,
            themeProvider = core.themeProvider,
            servicerDependenciesProvider = core.dependenciesProvider,
            log = core.log,
            reporter = core.reporter,
            sessionHandler = core.sessionHandlerProvider.invoke(),
            plusDataRepository = core.plusDataRepository,
            dispatcher = core.dispatchers,
            urlLauncher = externalModule.plusPayUIConfiguration.urlSettings,
            imageLoader = externalModule.imageLoader,
            locationProvider = core.locationProvider,
            privateDeviceClientProvider = core.idsProvider,
            userInfoRouter = domainModule.interactors,
            drawableFactory = drawableFactory,
            accountAuthFlowProvider = core.accountAuthFlowProvider,
            sslErrorResolverFactory = sslErrorResolverFactory,
            uiConfigurationProvider = externalModule.eventDispatcher,
            externalEvents = analyticsModule.analyticsEvents,
            externalDiagnostic = analyticsModule.diagnosticsProvider,
            plusComponents = externalModule.plusComponents,
            externalReporter = externalModule.externalReporter,
        )
    }

    /**
     * The safe call skips createUiDependencies entirely when getExternalDependencies is null, so
     * drawableFactory and sslErrorResolverFactory are then never created.
     */
    private fun createUiStore(): PlusSubscriptionWatcher {
        return PlusSubscriptionWatcher(
            velraRa = externalModule.plusComponents,
            externalDependencies = externalModule.getExternalDependencies?.create(createUiDependencies()),
            // the launcher is read, but no callbacks are passed
            callbacks = externalModule.urlLauncher.let { null },
            themeProvider = core.themeProvider.theme,
            stringProvider = domainModule.interactors,
            dispatchers = core.dispatchers
        )
    }

    /**
     * The factory itself holds no resolver, and each call makes a new WebViewSslErrorResolver for
     * the given source.
     */
    private fun createSslErrorResolverFactory() = SslErrorResolverFactory { source ->
        createSslErrorResolver(source)
    }

    private fun createSslErrorResolver(source: String) =
        WebViewSslErrorResolver(
            context = core.context,
            source = source
        )
}
