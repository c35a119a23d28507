/*
 * Holds the dependencies a payment UI scenario needs, mostly built lazily on first access and kept
 * for the module's lifetime. Nearly everything reads through dependencies, which resolves
 * plusPayInternal.plusPayModule on first use, so that module must be available before any such
 * member is touched. One Json instance backs both web message parsers, and one diagnostic factory
 * serves both the family screen and payment widgets. Plain getters re-read the underlying module
 * on every access, while the create functions build a new object per call.
 */
package pay.ui.di

import analytics.AnalyticsConfig
import app.info.Environment
import app.plus.di.AnalyticsModule
import app.strings.PlusPayStringsProvider
import app.webbridge.WebBridge
import app.webbridge.WebMessageParser
import app.webview.callbacks.EvgenWebViewDiagnostic
import app.webview.callbacks.WebViewDiagnosticFactory
import benchmark.BenchmarkReporter
import component.EnvironmentConfig
import coroutines.DispatchersProvider
import family.FamilyMessageParser
import family.FamilyScreenAnalyticsImpl
import features.FeatureFlags
import kotlinx.serialization.json.Json
import pay.scenario.mailing.MailingSelreliaMapper
import velrara.PlusPayInternal
import velrara.PlusPayModule
import selrelia.PaymentArguments
import theme.ThemeFlow
import com.yandex.plus.bdui.plus.auth.PlusAuthInfo
import com.yandex.plus.bdui.plus.checkout.PlusPayScenarioFactoryProvider
import com.yandex.plus.bdui.plus.checkout.payment.PlusPayGooglePaymentHandler
import com.yandex.plus.bdui.plus.checkout.payment.PlusPayPaymentHandler
import com.yandex.plus.bdui.plus.scenario.PlusScenarioPlatform
import com.yandex.plus.core.analytics.IdsProvider
import com.yandex.plus.core.analytics.ReporterProviders
import com.yandex.plus.core.benchmark.Benchmarker
import com.yandex.plus.core.data.pay.PlusPaymentMethodsFacade
import com.yandex.plus.core.imageloader.PlusImageLoader
import com.yandex.plus.core.network.ssl.SslErrorResolverFactory
import com.yandex.plus.core.strings.PlusSdkBrandType
import com.yandex.plus.log.api.Logger
import com.yandex.plus.pay.ui.core.api.common.PlusPayStrings
import com.yandex.plus.pay.ui.core.api.config.PlusPayUrlLauncher
import com.yandex.plus.pay.ui.core.api.theme.PlusPayDrawableFactory
import com.yandex.plus.pay.ui.core.tarifficator.api.domain.checkout.PlusTarifficatorRichTextMapper
import com.yandex.plus.pay.ui.webview.common.diagnostic.WebViewDiagnostic
import com.yandex.plus.pay.ui.webview.family.domain.FamilyScreenAnalytics
import com.yandex.plus.pay.ui.webview.family.ui.FamilyContractFactory
import com.yandex.plus.pay.ui.webview.paymentwidget.ui.WebPaymentWidgetContractFactory
import okhttp3.OkHttpClient

internal class ScenarioModule(
    private val analyticsModule: AnalyticsModule,
    private val arguments: PaymentArguments,
    environment: Environment,
    stringsProvider: PlusPayStringsProvider,
    val drawableFactory: PlusPayDrawableFactory,
    val urlLauncher: PlusPayUrlLauncher,
    val sslErrorResolverFactory: SslErrorResolverFactory,
    val paymentMethodsFacade: PlusPaymentMethodsFacade,
    val themeState: ThemeFlow,
    val imageLoader: PlusImageLoader,
    val logger: Logger,
    private val plusPayInternal: PlusPayInternal,
    private val featureFlags: FeatureFlags,
) {
    private val plusPayModule: PlusPayModule by lazy {
        plusPayInternal.plusPayModule
    }

    val environmentConfig by lazy {
        createEnvironmentConfig(environment)
    }

    /**
     * Resolved once; the proxy and subscription host overrides from the arguments are handed to
     * the resolver, which decides how they apply.
     */
    val baseUrl: String by lazy {
        dependencies.baseUrlResolver().resolve(arguments.hostPayProxyOverride, arguments.hostSubscriptionOverride)
    }

    /**
     * Each lookup reads dependencies.context at call time and spreads the format arguments into
     * the provider.
     */
    val strings: PlusPayStrings by lazy {
        object : PlusPayStrings {
            override fun get(resId: Int) = stringsProvider.getString(dependencies.context, resId)
            override fun getString(resId: Int, vararg args: Any?) =
                stringsProvider.getString(dependencies.context, resId, *args)
        }
    }

    /**
     * Built lazily from the shared module's clock, locale, brand and reporters; it is also exposed
     * as appearance for benchmark reporting.
     */
    private val analyticsConfig by lazy {
        AnalyticsConfig(
            localeProvider = dependencies.localeProvider,
            clock = dependencies.clock,
            brandType = dependencies.brandType,
            serviceName = dependencies.serviceName,
            reporterProviders = dependencies.reporter,
            dispatcherProviders = dependencies.config.dispatchers,
        )
    }

    /**
     * Shared by WebMessageParser and FamilyMessageParser, so changing its settings changes how
     * both parse web messages.
     */
    private val eventSource = Json {
        f(true)
        d(true)
    }

    /**
     * Creates one diagnostic per web view name, all reporting through the analytics module's
     * evgenDiagnostic.
     */
    private val webViewDiagnosticFactory by lazy {
        WebViewDiagnosticFactory { webViewName ->
            EvgenWebViewDiagnostic(webViewName, analyticsModule.evgenDiagnostic)
        }
    }

    /**
     * A single bridge instance is passed to every payment widget factory this module creates.
     */
    private val webBridge: WebBridge by lazy {
        WebMessageParser(eventSource)
    }

    val familyDiagnostic: WebViewDiagnostic by lazy {
        webViewDiagnosticFactory.create(FAMILY_WEBVIEW_TAG)
    }

    val familyScreenAnalytics: FamilyScreenAnalytics by lazy {
        FamilyScreenAnalyticsImpl(
            analyticsModule.eventLogger,
            analyticsModule.evgenAnalytics,
        )
    }

    /**
     * The transparent background flag is passed as a function reference, so its value is read when
     * the factory asks for it, not when this lazy value is built.
     */
    val familyContractFactory by lazy {
        FamilyContractFactory(
            messageParser = FamilyMessageParser(eventSource, logger),
            logger = logger,
            webViewDiagnostic = familyDiagnostic,
            resources = dependencies.config.resources,
            dispatcherProviders = dependencies.config.dispatchers,
            transparentBackgroundFeatureFlag = featureFlags::isFamilyWebViewTransparentBackgroundEnabled,
        )
    }

    /**
     * Not cached: every call builds a new factory, while the bridge and diagnostic factory stay
     * shared. The token is fetched from getAuthInfo each time the source is read; a null auth info
     * gives a null token.
     */
    fun createWebPaymentWidgetFactory(getAuthInfo: () -> PlusAuthInfo?) = WebPaymentWidgetContractFactory(
        accessTokenSource = { getAuthInfo()?.oauthToken },
        webBridge = webBridge,
        webViewDiagnosticFactory = webViewDiagnosticFactory,
        logger = logger,
        resources = dependencies.config.resources,
        dispatcherProviders = dependencies.config.dispatchers,
    )

    val selreliaMapper: PlusTarifficatorRichTextMapper by lazy {
        MailingSelreliaMapper(
            context = dependencies.context,
            themeState = themeState,
            imageLoader = imageLoader,
            logger = logger,
        )
    }

    /**
     * Built once with the fixed agent name and the Android mobile platform, using strings, network
     * client and clock from the shared module.
     */
    val scenarioFactoryProvider by lazy {
        PlusPayScenarioFactoryProvider.Companion.create(
            strings = dependencies.strings,
            platformConfig = dependencies.platformConfig,
            networkClient = dependencies.networkClient,
            localeProvider = dependencies.localeProvider,
            httpAgentFormat = HTTP_AGENT_FORMAT,
            platform = PlusScenarioPlatform.ANDROID_MOBILE,
            clock = dependencies.clock,
        )
    }

    /**
     * Each getter below goes through this, so accessing any of them first forces the lazy
     * plusPayModule.
     */
    val dependencies get() = plusPayModule

    val locationProvider get() = dependencies.locationProvider

    /**
     * These function-backed getters call the module on each access; callers that need one value
     * across uses should keep their own reference.
     */
    val httpClient: OkHttpClient get() = dependencies.httpClient()

    val idsProvider: IdsProvider get() = dependencies.idsProvider

    val headers get() = dependencies.headers()

    val redirects get() = dependencies.redirects()

    val hashProvider get() = dependencies.hashProvider

    val reporterProviders: ReporterProviders get() = dependencies.reporterProviders

    val extraParams get() = dependencies.extraParams()

    val paymentConfig get() = dependencies.paymentConfig()

    val appearance: BenchmarkReporter get() = analyticsConfig

    val benchmarker: Benchmarker get() = dependencies.benchmarker

    val brandType: PlusSdkBrandType get() = dependencies.brandType

    val hostName: String get() = dependencies.hostName

    val config: DispatchersProvider get() = dependencies.config

    val settings get() = dependencies.settings

    /**
     * A new handler per call, wired to the module's payment API and experiments.
     */
    fun createPaymentHandler(): PlusPayPaymentHandler = PlusPayGooglePaymentHandler(
        paymentApi = dependencies.paymentApi,
        experiments = dependencies.experiments,
        logger = logger,
    )

    /**
     * The when must cover every Environment constant, so adding one requires choosing its mailing
     * URL here before the code compiles.
     */
    private fun createEnvironmentConfig(environment: Environment) = EnvironmentConfig(
        mailingUrl = when (environment) {
            Environment.PRODUCTION -> featureFlags.productionMailingUrl
            Environment.TESTING -> featureFlags.testingMailingUrl
        },
        loggerConfig = featureFlags.loggerConfig,
        fontConfig = featureFlags.fontConfig,
    )

    companion object {

        private const val HTTP_AGENT_FORMAT = "PlusPaySdk"
        private const val FAMILY_WEBVIEW_TAG = "family"
    }
}
