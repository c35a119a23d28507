/*
 * Adapts the TarifficatorApi purchase call onto the selrelia scenario flow. Construction builds a
 * DependencyComponent from the SDK dependencies plus checkout flags and registers it under an
 * instance id. A purchase then packs the offer and its options into PaymentArguments, runs them
 * through a lazily created ScenarioRunner tagged with that same id, and maps the ScenarioResult to
 * a PaymentAction. One lazy LazyFlagSource feeds both the component config and each purchase call.
 * Property order matters: the flags must exist before the component is built, and the component
 * before it is registered.
 */
package mobile.selrelia

import analytics.AnalyticsParams
import android.content.Context
import api.services.SessionApi
import app.checkout.CheckoutFlags
import app.checkout.CheckoutFlagsConfig
import app.featureflags.FeatureFlagsExperiments
import app.featureflags.LazyFlagSource
import app.featureflags.isTrue
import app.info.Environment
import app.locale.LocaleProvider
import app.strings.EventDispatcher
import app.ui.util.ActivityResultFlow
import auth2.AuthStateStore
import app.theme.ThemeFlow
import com.yandex.plus.core.analytics.IdsProvider
import com.yandex.plus.core.benchmark.Benchmarker
import com.yandex.plus.core.data.pay.PlusPaymentMethodsFacade
import com.yandex.plus.core.imageloader.PlusImageLoader
import com.yandex.plus.core.network.ssl.SslErrorResolverFactory
import com.yandex.plus.core.strings.PlusSdkBrandType
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import com.yandex.plus.pay.ui.core.api.config.PlusPayUrlLauncher
import com.yandex.plus.pay.ui.core.api.theme.PlusPayDrawableFactory
import config.PlusComponents
import dispatchers.DispatchersProvider
import experiments.ExperimentConfig
import features.HfFeatures
import app.checkout.api.FeatureFlags
import location.LocationProvider
import log.TaggedLogger
import session.Logger2
import payment.actions.PaymentAction
import velrara.PlusPayInternal
import analytics.api.Reporter
import resources.FloatResolver
import sdk.InstanceIdProvider
import sdk.PurchaseParams
import sdk.SdkDependencies
import sdk.TarifficatorApi
import selrelia.DependencyComponent
import selrelia.PaymentArguments
import selrelia.ScenarioResult
import selrelia.SelreliaDependencies
import selrelia.SelreliaNotInitialized
import unnamed.PaymentEventReporter
import unnamed.WebViewErrorTracker
import user.state.PlusPaymentRouter
import java.util.UUID

/**
 * The three extra constructor arguments go straight into MobileDependencies; only the dependencies
 * parameter lives on past construction, captured by the lazy flag and runner initializers.
 */
internal class SelreliaComponent(
    scenarioThemes: HfFeatures,
    paymentMethodsFacade: PlusPaymentMethodsFacade,
    contentScaleFactorProvider: FloatResolver,
    dependencies: SdkDependencies
) : TarifficatorApi {
    /**
     * Computed once per component; the same id keys the registration in init and every
     * ScenarioRequest the runner builds.
     */
    private val instanceId = InstanceIdProvider.instanceId(dependencies)
    /**
     * Declared before component because component's initializer reads flags.value, and Kotlin runs
     * property initializers in source order, so moving this below would leave flags unset there.
     * That read also forces createFlags during construction rather than at the first purchase.
     */
    private val flags = lazy { createFlags(dependencies) }
    /**
     * Built eagerly at construction from references copied out of dependencies, plus the three
     * extra constructor arguments and a CheckoutFlagsConfig over the shared flag source.
     */
    private val component = DependencyComponent.create(
        MobileDependencies(
            dependencies.serviceName,
            dependencies.clientAppPackage,
            dependencies.clientAppVersion,
            dependencies.sdkVersion,
            dependencies.context,
            dependencies.brandType,
            dependencies.environment,
            dependencies.themeState,
            dependencies.authSession,
            scenarioThemes,
            dependencies.localeProvider,
            dependencies.locationProvider,
            dependencies.metricaIdsProvider,
            dependencies.logger,
            dependencies.reporter,
            dependencies.experimentsRepository,
            dependencies.sessionControllerProvider,
            dependencies.dispatchersProvider,
            dependencies.imageLoader,
            dependencies.stringsProvider,
            dependencies.userStateProvider,
            dependencies.drawableFactory,
            paymentMethodsFacade,
            dependencies.urlLauncher,
            dependencies.sslErrorResolverFactory,
            dependencies.benchmarker,
            dependencies.evgenAnalytics,
            dependencies.evgenDiagnostic,
            dependencies.plusPay,
            dependencies.plusPayInternal,
            CheckoutFlagsConfig(flags.value),
            contentScaleFactorProvider
        )
    )
    /**
     * Deferred until the first startPurchase, so ActivityResultFlow.instance() is not fetched
     * during construction; later purchases reuse the same runner.
     */
    private val runner: ScenarioRunner by lazy { createRunner(dependencies) }

    init {
        // Runs after every property initializer above it, so component is fully built when it is
        // registered under instanceId.
        SelreliaNotInitialized.INSTANCE.register(instanceId, component)
    }

    private fun createRunner(dependencies: SdkDependencies): ScenarioRunner {
        val resultFlow = ActivityResultFlow.instance()
        return ScenarioRunner(instanceId, dependencies.logger, resultFlow)
    }

    override suspend fun startPurchase(
        offer: PlusPayDorsaRen.Offer,
        analyticsParams: AnalyticsParams,
        purchaseParams: PurchaseParams
    ): PaymentAction {
        // A new random UUID tags each purchase call separately. Scenario options are collected
        // into a Set, so duplicates collapse; for example, [SUCCESS, SUCCESS, ERROR] yields two
        // entries.
        val paymentArguments = PaymentArguments(
            UUID.randomUUID(),
            offer,
            analyticsParams,
            purchaseParams.extras,
            purchaseParams.scenarios.map(::mapScenario).toSet(),
            mapPriority(purchaseParams.priority),
            purchaseParams.source
        )
        // Read on every purchase from the same lazy flag source the component was given, and
        // passed to run as its silent argument.
        val bduiCheckoutEnabled = flags.value.invoke<CheckoutFlags>().bduiCheckoutEnabled.isTrue
        val resultStarter = runner.run(paymentArguments, bduiCheckoutEnabled)
        return mapResult(resultStarter)
    }

    /**
     * Exhaustive over ScenarioResult: an error keeps its reason and skip flag, a success keeps the
     * original offer and its skip flag, and NoResult becomes PaymentCancel.
     */
    private fun mapResult(result: ScenarioResult) = when (result) {
        is ScenarioResult.ErrorResult -> PaymentAction.PaymentError(
            result.reason,
            result.errorScreenSkipped
        )

        is ScenarioResult.SuccessResult -> PaymentAction.PaymentSuccess(
            result.originalOffer,
            result.successScreenSkipped
        )

        ScenarioResult.NoResult -> PaymentAction.PaymentCancel
    }

    /**
     * A when used as an expression over the enum must cover every constant, so a new
     * ScenarioOption fails compilation until it is mapped here; each option maps to the
     * ResultOption of the same name.
     */
    private fun mapScenario(scenario: PurchaseParams.ScenarioOption) = when (scenario) {
        PurchaseParams.ScenarioOption.UPSALE -> PaymentArguments.ResultOption.UPSALE
        PurchaseParams.ScenarioOption.FAMILY -> PaymentArguments.ResultOption.FAMILY
        PurchaseParams.ScenarioOption.CONTACTS -> PaymentArguments.ResultOption.CONTACTS
        PurchaseParams.ScenarioOption.SUCCESS -> PaymentArguments.ResultOption.SUCCESS
        PurchaseParams.ScenarioOption.ERROR -> PaymentArguments.ResultOption.ERROR
    }

    /**
     * The same one-to-one rule applies to priority: a new Priority constant must be added here as
     * well.
     */
    private fun mapPriority(priority: PurchaseParams.Priority) = when (priority) {
        PurchaseParams.Priority.SILENT -> PaymentArguments.Priority.SILENT
        PurchaseParams.Priority.DEFAULT -> PaymentArguments.Priority.DEFAULT
    }

    /**
     * CheckoutFlags.getInstance() is the fallback. The experiment lambda is handed to LazyFlagSource
     * unevaluated.
     */
    private fun createFlags(dependencies: SdkDependencies) = LazyFlagSource(
        CheckoutFlags.Companion::getInstance,
        { createThemes(dependencies) }
    )

    /**
     * Runs whenever LazyFlagSource evaluates the experiment lambda; when getOrNull yields null,
     * FeatureFlagsExperiments is built with null flags instead of throwing.
     */
    private fun createThemes(dependencies: SdkDependencies): FeatureFlagsExperiments {
        val repositoryState: ExperimentConfig? = dependencies
            .experimentsRepository
            .isActive()
            .getOrNull()
        return FeatureFlagsExperiments(repositoryState?.flags)
    }

    /**
     * Maps the SDK values onto SelreliaDependencies. Each getter below returns one constructor
     * value under the interface's name, so changing a mapping changes what the selrelia
     * receives for that member.
     */
    private data class MobileDependencies(
        private val serviceName: String,
        val clientAppPackage: String,
        val clientAppVersion: String,
        val sdkVersion: String,
        private val context: Context,
        private val brandType: PlusSdkBrandType,
        private val environment: Environment,
        private val themeState: ThemeFlow,
        val authSession: AuthStateStore,
        val scenarioThemes: HfFeatures,
        val localeProvider: LocaleProvider,
        val locationProvider: LocationProvider,
        val metricaIdsProvider: IdsProvider,
        val logger: TaggedLogger,
        private val reporter: Reporter,
        val experimentsRepository: SessionApi,
        val sessionControllerProvider: Logger2,
        val dispatchersProvider: DispatchersProvider,
        private val imageLoader: PlusImageLoader,
        val stringsProvider: EventDispatcher,
        val userStateProvider: PlusPaymentRouter,
        private val drawableFactory: PlusPayDrawableFactory,
        private val paymentMethodsFacade: PlusPaymentMethodsFacade,
        private val urlLauncher: PlusPayUrlLauncher?,
        private val sslErrorResolverFactory: SslErrorResolverFactory,
        private val benchmarker: Benchmarker,
        val evgenAnalytics: PaymentEventReporter,
        val evgenDiagnostic: WebViewErrorTracker,
        val plusPay: PlusComponents,
        val plusPayInternal: PlusPayInternal,
        val featureFlags: FeatureFlags,
        val contentScaleFactorProvider: FloatResolver
    ) : SelreliaDependencies {

        // The getters from here to getBenchmarker expose the private constructor values, which
        // have no public property of their own.
        override fun getServiceName(): String = serviceName
        override fun getContext(): Context = context
        override fun getBrandType(): PlusSdkBrandType = brandType
        override fun getEnvironment(): Environment = environment
        override fun getThemeState(): ThemeFlow = themeState
        override fun getReporter(): Reporter = reporter
        override fun getImageLoader(): PlusImageLoader = imageLoader
        override fun getDrawableFactory(): PlusPayDrawableFactory = drawableFactory
        override fun getPaymentMethodsFacade(): PlusPaymentMethodsFacade = paymentMethodsFacade
        override fun getUrlLauncher(): PlusPayUrlLauncher? = urlLauncher
        override fun getSslErrorResolverFactory(): SslErrorResolverFactory = sslErrorResolverFactory
        override fun getBenchmarker(): Benchmarker = benchmarker

        // From here on, each getter returns a public constructor value under a different interface
        // name; for example, getBaseUrl returns clientAppVersion and getProjectId returns
        // clientAppPackage.
        override fun getAccountProvider(): WebViewErrorTracker =
            evgenDiagnostic

        override fun getBaseUrl(): String =
            clientAppVersion

        override fun getEvgenWorkerScheduler(): String =
            sdkVersion

        override fun getWorkerScheduler(): PaymentEventReporter =
            evgenAnalytics

        override fun getEventDispatcher(): EventDispatcher =
            stringsProvider

        override fun getNetworkClient(): LocaleProvider =
            localeProvider

        override fun getProjectId(): String =
            clientAppPackage

        override fun getStorage(): SessionApi =
            experimentsRepository

        // scenarioThemes comes from the SelreliaComponent constructor, not from SdkDependencies.
        override fun getHfFeatures(): HfFeatures =
            scenarioThemes

        override fun getMetrics(): TaggedLogger =
            logger

        override fun getMetricsSink(): LocationProvider =
            locationProvider

        override fun getIdsProvider(): IdsProvider =
            metricaIdsProvider

        override fun getSessionController(): Logger2 =
            sessionControllerProvider

        override fun getSessionProvider(): PlusPaymentRouter =
            userStateProvider

        // featureFlags is the CheckoutFlagsConfig built from the shared flag source, returned here
        // as getRouter's value.
        override fun getRouter(): FeatureFlags =
            featureFlags

        override fun getAuthProvider(): AuthStateStore =
            authSession

        override fun getResourceProvider(): DispatchersProvider =
            dispatchersProvider

        // Returns the contentScaleFactorProvider passed to the SelreliaComponent constructor, not
        // a value taken from SdkDependencies.
        override fun getVelraRaPaymentConfig(): FloatResolver =
            contentScaleFactorProvider

        override fun getPreferences(): PlusComponents =
            plusPay

        override fun getStateMachine(): PlusPayInternal =
            plusPayInternal
    }
}
