/*
 * Builds the UI side of the component: a drawable factory, an SSL error resolver factory and a
 * PlusSubscriptionWatcher store, each created on first access. Reading payUiApi creates the store.
 * When external dependencies are given, creating the store also builds a VelraRaDependencies
 * bundle from the SDK component, ExternalModule, DomainModule and AnalyticsModule. Building that
 * bundle forces the drawable factory, the SSL factory and both analytics configs. The single
 * DomainModule.interactors instance is shared by the bundle and the store.
 */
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

    /**
     * Kotlin's default lazy mode is synchronized, so each factory runs at most once, even when
     * first accessed from several threads.
     */
    private val drawableFactoryLazy = lazy { createDrawableFactory() }
    private val sslErrorResolverFactoryLazy = lazy { createSslErrorResolverFactory() }
    private val uiStoreLazy = lazy { createUiStore() }

    /**
     * This is a getter, so each access re-reads externalModule.velraRaComponent.
     */
    private val core get() = externalModule.velraRaComponent
    /**
     * The first read builds the PlusSubscriptionWatcher, and every later read returns that same
     * instance.
     */
    val payUiApi: PlusPayUiInitializer get() = uiStore

    val drawableFactory: PlusPayDrawableFactory by drawableFactoryLazy
    val sslErrorResolverFactory by sslErrorResolverFactoryLazy
    private val uiStore by uiStoreLazy

    private fun createDrawableFactory() = DrawableFactoryProvider(brandType = core.brandType).createDrawableFactory()

    /**
     * This is called only while the store is being created, so it runs once per module. It calls
     * getExperimentsRepository itself, separately from AnalyticsModule. An imageLoader passed to
     * the factory takes priority over the one in the UI configuration.
     */
    private fun createUiDependencies(): VelraRaDependencies {
        return VelraRaDependencies(
            serviceName = core.serviceName,
            subServiceName = core.subServiceName,
            brandType = core.brandType,
            clientAppPackage = core.clientAppPackage,
            clientAppVersion = core.clientAppVersion,
            sdkVersion = core.sdkVersion,
            context = core.context,
            environment = core.environmentProvider.environment,
            themeState = externalModule.plusPayUIConfiguration.themeStateFlow,
            authSession = core.authStateStore,
            localeProvider = core.localeProvider,
            logger = core.logger,
            reporter = core.reporter,
            experimentsRepository = core.getExperimentsRepository.invoke(),
            sessionControllerProvider = core.sessionControllerProvider,
            dispatchersProvider = core.dispatchersProvider,
            imageLoader = externalModule.imageLoader ?: externalModule.plusPayUIConfiguration.imageLoader,
            stringsProvider = externalModule.eventDispatcher,
            locationProvider = core.locationProvider,
            metricaIdsProvider = core.metricaIdsProvider,
            userStateProvider = domainModule.interactors,
            drawableFactory = drawableFactory,
            benchmarker = core.benchmarker,
            sslErrorResolverFactory = sslErrorResolverFactory,
            urlLauncher = externalModule.urlLauncher,
            evgenAnalytics = analyticsModule.analyticsEvents,
            evgenDiagnostic = analyticsModule.diagnosticsProvider,
            plusPay = externalModule.plusComponents,
            plusPayInternal = externalModule.plusPayInternal,
        )
    }

    /**
     * When getExternalDependencies is null, the safe call skips evaluating its argument. In that
     * case analytics is null, and createUiDependencies never runs, so the drawable, SSL and
     * analytics objects stay unbuilt.
     */
    private fun createUiStore(): PlusSubscriptionWatcher {
        return PlusSubscriptionWatcher(
            plusPay = externalModule.plusComponents,
            analytics = externalModule.getExternalDependencies?.create(createUiDependencies()),
            // the launcher is read, but no callbacks are passed
            stateStore = externalModule.urlLauncher.let { null },
            userAccount = core.authStateStore.state,
            userStateProvider = domainModule.interactors,
            dispatchersProvider = core.dispatchersProvider
        )
    }

    /**
     * The factory itself holds no resolver. Each call with a source string builds a fresh
     * WebViewSslErrorResolver.
     */
    private fun createSslErrorResolverFactory() = SslErrorResolverFactory { source ->
        createSslErrorResolver(source)
    }

    /**
     * core is a getter, so the context is read from the SDK component on every call rather than
     * once when the module is created.
     */
    private fun createSslErrorResolver(source: String) =
        WebViewSslErrorResolver(
            context = core.context,
            source = source
        )
}
