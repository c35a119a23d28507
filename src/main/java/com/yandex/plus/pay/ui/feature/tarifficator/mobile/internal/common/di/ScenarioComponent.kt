package com.yandex.plus.pay.ui.feature.tarifficator.mobile.internal.common.di

import app.checkout.api.FeatureFlags
import app.details.OfferDetailsReader
import app.errorscreen.ErrorScreenModule
import app.errorscreen.PlusFeatureModuleK
import app.external.PlusExternalModule
import app.payment.handlers.SuccessFlowNavigator
import app.payment.handlers.VelreNexNavigator
import app.result.PaymentFacade
import app.result.ScenarioPaymentFacade
import app.webview.PlusWebViewEnvironment
import app.webview.WebViewEnvironmentProvider
import app.webview.WebViewLoggerFactory
import com.yandex.plus.pay.ui.core.api.common.PlusPayStrings
import com.yandex.plus.webview.core.OnShouldOverrideUrl
import errorflow.StartErrorFlowInteractor
import norlerel.NorleRelLogs
import norlerel.NorleRelViewModel
import norlerel.PlusFeatureModuleE
import presale.PlusFeatureModuleC
import presale.presaleModule
import app.context.ContextHolder
import app.context.ContextInteractor
import app.info.Environment
import app.payment.handlers.PurchaseNavigator
import app.payment.handlers.ScenarioResultMapper
import app.selrelia.SelreliaContextHolder
import auth2.AuthStateStore
import javax.inject.Provider
import routing.NavigationRouter
import scenario.ScenarioViewModel
import selrelia.DependencyComponent
import selrelia.PaymentArguments
import selrelia.SelreliaDependencies
import selrelia.screens.Router
import selrelia.screens.ScreenRouter
import viewmodel.ScenarioComponentProvider
import viewmodel.ViewModelFactory

/**
 * The graph of one purchase scenario screen, from the scenario's arguments and the dependencies
 * the selrelia component registered: its context, router and screens and the view models of its
 * screens. Kept across recreation by the screen (activityViewModels). The screens read their
 * modules from it (the silent payment screen: PlusFeatureModuleE, the error screen: PlusFeatureModuleK,
 * the presale screen: PlusFeatureModuleC).
 */
internal class ScenarioComponent private constructor(
    arguments: PaymentArguments,
    dependencies: SelreliaDependencies,
) : ScenarioComponentProvider, PlusFeatureModuleE, PlusFeatureModuleK, PlusFeatureModuleC {

    /** Routes the scenario's screens; it holds the commands until the screen resumes ([lifecycleHolder]). */
    val router = NavigationRouter()

    val lifecycleHolder: NavigationRouter get() = router

    val authStore: AuthStateStore = dependencies.authProvider

    val environment: Environment = dependencies.environment

    val featureFlags: FeatureFlags = dependencies.router

    private val contextInteractor: ContextInteractor = ContextHolder(SelreliaContextHolder())

    private val screens: Router = ScreenRouter(router)

    private val logger = dependencies.metrics

    /** Pays with the first offer strategy that fits the scenario (a native offer: an invoice at the subscription service). */
    private val paymentFacade: PaymentFacade by lazy {
        ScenarioPaymentFacade.create(contextInteractor, dependencies.preferences, dependencies.stateMachine)
    }

    private val strings = PlusPayStrings.create(dependencies.context, dependencies.eventDispatcher)

    /**
     * In a silent scenario the error screen opens over the silent payment screen, whose payment has
     * ended: leaving the error screen leaves the scenario (with its error result).
     */
    private val errorScreenRouter: Router = if (arguments.priority == PaymentArguments.Priority.SILENT) {
        object : Router by screens {
            override fun close() = router.finish()
        }
    } else {
        screens
    }

    override val errorScreenModule by lazy { ErrorScreenModule(dependencies, contextInteractor, errorScreenRouter) }

    private val presale by lazy {
        presaleModule(contextInteractor, PurchaseNavigator(screens), screens, dependencies.imageLoader, dependencies.urlLauncher)
    }

    override val imageLoader get() = presale.imageLoader

    override val settings get() = presale.settings

    override val statusViewModelFactory get() = presale.statusViewModelFactory

    override val presaleViewModelFactory get() = presale.presaleViewModelFactory

    private val sslErrorResolverFactory = dependencies.sslErrorResolverFactory

    val viewModelFactory = ViewModelFactory(
        mapOf(
            ScenarioViewModel::class.java to Provider {
                ScenarioViewModel(arguments, contextInteractor, PurchaseNavigator(screens), ScenarioResultMapper(arguments), screens)
            },
            NorleRelViewModel::class.java to Provider {
                val logs = NorleRelLogs(logger)
                NorleRelViewModel(
                    contextInteractor,
                    OfferDetailsReader(contextInteractor),
                    paymentFacade,
                    SuccessFlowNavigator(arguments, screens),
                    StartErrorFlowInteractor(arguments, screens),
                    VelreNexNavigator(screens, featureFlags::velreNexSdk),
                    screens,
                    strings,
                    logs,
                    logger,
                    logs,
                    logs,
                )
            },
        )
    )

    override fun viewModelFactory() = viewModelFactory

    override fun externalModuleFactory() = PlusExternalModule.FACTORY

    override fun loggerFactory() = WebViewLoggerFactory { logger }

    override fun environment() = WebViewEnvironmentProvider { PlusWebViewEnvironment(sslErrorResolverFactory.create(SSL_SOURCE)) }

    /** The bank sends the page back to the app's own schemes: those are not loaded, the invoice's polling goes on. */
    override fun schemeResponseCallbacks(): OnShouldOverrideUrl = { url -> !url.startsWith("http") }

    companion object {
        private const val SSL_SOURCE = "tarifficator_silent_3ds"


        fun create(paymentArguments: PaymentArguments, dependencyComponent: DependencyComponent) =
            ScenarioComponent(paymentArguments, dependencyComponent.dependencies)
    }
}
