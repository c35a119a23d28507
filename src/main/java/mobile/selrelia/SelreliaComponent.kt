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
import collections.ThemeFlow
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
import dispatch.DispatchersProvider
import experiments.ExperimentConfig
import features.HfFeatures
import flags.FeatureFlags
import location.LocationProvider
import log.TaggedLogger
import logging.Logger2
import payment.actions.PaymentAction
import velrara.PlusPayInternal
import report.Reporter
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

internal class SelreliaComponent(
    scenarioThemes: HfFeatures,
    paymentMethodsFacade: PlusPaymentMethodsFacade,
    contentScaleFactorProvider: FloatResolver,
    dependencies: SdkDependencies
) : TarifficatorApi {
    private val instanceId = InstanceIdProvider.instanceId(dependencies)
    /**
     * Keep this above component. Kotlin runs property initializers in declaration order, and
     * component reads flags.value, so the flag source is really built during construction, not on
     * first use.
     */
    private val flags = lazy { createFlags(dependencies) }
    /**
     * MobileDependencies takes its values by position. Several neighbours share a type, such as
     * the three Strings after serviceName, so a swapped pair still compiles. Keep this order
     * matching the class fields.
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
     * Lazy, so the ActivityResultFlow is only created on the first startPurchase and reused by
     * every later one.
     */
    private val runner: ScenarioRunner by lazy { createRunner(dependencies) }

    init {
        // Runs after component is assigned, so the registered value is never null. It is keyed by
        // the same instanceId the runner puts into each request.
        SelreliaNotInitialized.register(instanceId, component)
    }

    private fun createRunner(dependencies: SdkDependencies): ScenarioRunner {
        val resultFlow = ActivityResultFlow.create()
        return ScenarioRunner(instanceId, dependencies.logger, resultFlow)
    }

    override suspend fun startPurchase(
        offer: PlusPayDorsaRen.Offer,
        analyticsParams: AnalyticsParams,
        purchaseParams: PurchaseParams
    ): PaymentAction {
        // A fresh random UUID per call keeps two purchases of the same offer apart. Mapping
        // scenarios into a set drops duplicate options.
        val paymentArguments = PaymentArguments(
            UUID.randomUUID(),
            offer,
            analyticsParams,
            purchaseParams.extras,
            purchaseParams.scenarios.map(::mapScenario).toSet(),
            mapPriority(purchaseParams.priority),
            purchaseParams.source
        )
        // Read through current() on every purchase, so a flag change reaches the next purchase
        // without rebuilding this component.
        val bduiCheckoutEnabled = flags.value.current().bduiCheckoutEnabled.isTrue()
        val resultStarter = runner.run(paymentArguments, bduiCheckoutEnabled)
        return mapResult(resultStarter)
    }

    private fun mapResult(result: ScenarioResult) = when (result) {
        is ScenarioResult.ErrorResult -> PaymentAction.Error(
            result.reason,
            result.errorScreenSkipped
        )

        is ScenarioResult.SuccessResult -> PaymentAction.Success(
            result.originalOffer,
            result.successScreenSkipped
        )

        // NoResult becomes Cancel, not Error.
        ScenarioResult.NoResult -> PaymentAction.Cancel
    }

    /**
     * This when has no else branch, here and in mapPriority. A new ScenarioOption or Priority
     * constant fails the build until it is mapped.
     */
    private fun mapScenario(scenario: PurchaseParams.ScenarioOption) = when (scenario) {
        PurchaseParams.ScenarioOption.UPSALE -> PaymentArguments.ResultOption.UPSALE
        PurchaseParams.ScenarioOption.FAMILY -> PaymentArguments.ResultOption.FAMILY
        PurchaseParams.ScenarioOption.CONTACTS -> PaymentArguments.ResultOption.CONTACTS
        PurchaseParams.ScenarioOption.SUCCESS -> PaymentArguments.ResultOption.SUCCESS
        PurchaseParams.ScenarioOption.ERROR -> PaymentArguments.ResultOption.ERROR
    }

    private fun mapPriority(priority: PurchaseParams.Priority) = when (priority) {
        PurchaseParams.Priority.SILENT -> PaymentArguments.Priority.SILENT
        PurchaseParams.Priority.DEFAULT -> PaymentArguments.Priority.DEFAULT
    }

    /**
     * CheckoutFlags.DEFAULT is the fallback. The experiment lambda is handed to LazyFlagSource
     * unevaluated.
     */
    private fun createFlags(dependencies: SdkDependencies) = LazyFlagSource(
        CheckoutFlags.Companion::DEFAULT,
        { createThemes(dependencies) }
    )

    private fun createThemes(dependencies: SdkDependencies): FeatureFlagsExperiments {
        // getOrNull turns a failed lookup into null, so FeatureFlagsExperiments gets null flags
        // instead of the failure propagating out of flag creation.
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
        override val serviceName: String,
        val clientAppPackage: String,
        val clientAppVersion: String,
        val sdkVersion: String,
        override val context: Context,
        override val brandType: PlusSdkBrandType,
        override val environment: Environment,
        override val themeState: ThemeFlow,
        val authSession: AuthStateStore,
        val scenarioThemes: HfFeatures,
        val localeProvider: LocaleProvider,
        val locationProvider: LocationProvider,
        val metricaIdsProvider: IdsProvider,
        val logger: TaggedLogger,
        override val reporter: Reporter,
        val experimentsRepository: SessionApi,
        val sessionControllerProvider: Logger2,
        val dispatchersProvider: DispatchersProvider,
        override val imageLoader: PlusImageLoader,
        val stringsProvider: EventDispatcher,
        val userStateProvider: PlusPaymentRouter,
        override val drawableFactory: PlusPayDrawableFactory,
        override val paymentMethodsFacade: PlusPaymentMethodsFacade,
        override val urlLauncher: PlusPayUrlLauncher?,
        override val sslErrorResolverFactory: SslErrorResolverFactory,
        override val benchmarker: Benchmarker,
        val evgenAnalytics: PaymentEventReporter,
        val evgenDiagnostic: WebViewErrorTracker,
        val plusPay: PlusComponents,
        val plusPayInternal: PlusPayInternal,
        val featureFlags: FeatureFlags,
        val contentScaleFactorProvider: FloatResolver
    ) : SelreliaDependencies {

        override val accountProvider: WebViewErrorTracker
            get() = evgenDiagnostic

        override val baseUrl: String
            get() = clientAppVersion

        override val evgenWorkerScheduler: String
            get() = sdkVersion

        override val workerScheduler: PaymentEventReporter
            get() = evgenAnalytics

        override val eventDispatcher: EventDispatcher
            get() = stringsProvider

        override val networkClient: LocaleProvider
            get() = localeProvider

        override val projectId: String
            get() = clientAppPackage

        override val storage: SessionApi
            get() = experimentsRepository

        override val hfFeatures: HfFeatures
            get() = scenarioThemes

        override val metrics: TaggedLogger
            get() = logger

        override val metricsSink: LocationProvider
            get() = locationProvider

        override val idsProvider: IdsProvider
            get() = metricaIdsProvider

        override val sessionController: Logger2
            get() = sessionControllerProvider

        override val sessionProvider: PlusPaymentRouter
            get() = userStateProvider

        override val router: FeatureFlags
            get() = featureFlags

        override val authProvider: AuthStateStore
            get() = authSession

        override val resourceProvider: DispatchersProvider
            get() = dispatchersProvider

        override val velraRaPaymentConfig: FloatResolver
            get() = contentScaleFactorProvider

        override val preferences: PlusComponents
            get() = plusPay

        override val stateMachine: PlusPayInternal
            get() = plusPayInternal
    }
}
