package com.yandex.plus.pay.ui.feature.tarifficator.mobile.internal.common.di

import analytics.SuccessScreenAnalytics
import binding.BindNewCardInteractor
import binding.BindNewSbpTokenInteractor
import checkout.CheckoutLogs
import checkout.CheckoutViewModel
import checkout.CompositeOfferMapper
import com.yandex.plus.pay.ui.core.tarifficator.api.domain.checkout.PlusTarifficatorRichTextMapper
import plus.pay.checkout.MailingAdsAgreementAdapter
import mailing.MailingAdsAgreementRepository
import app.auth2.AuthorizationHeaders
import family.invite.FamilyInviteFacade
import family.invite.WebFamilyInviteInteractor
import family.invite.WebInviteToFamilyRepository
import family.invite2.FamilyInvitationContentProvider
import family.invite2.FamilyInviteUrlParamsEnricherImpl
import invitation.FamilyInvitationLinkUseCase
import web.WebHeadersProvider
import plus.pay.checkout.OpenYbCardInteractor
import app.checkout.api.FeatureFlags
import app.contacts.access.ContactsViewModel
import app.content.GetErrorScreenContentInteractor
import app.ixrivo.IxriVoViewModel
import app.ixverex.GetIxriVoReasonInteractorImpl
import app.ixverex.IxriVoAnalyticsImpl
import app.ixverex.IxriVoLinkHandler
import app.ixverex.IxriVoLinkValidator
import app.ixverex.IxriVoLoader
import app.offer.PaymentErrorMapper
import app.webview.callbacks.EvgenWebViewDiagnostic
import com.yandex.plus.pay.ui.webview.family.domain.FamilyScreenAnalytics
import contactsdomain.ContactsAnalytics
import contactsdomain.CollectUserContactsInteractor
import family.invitation.FamilyInvitationViewModel
import payment.success.SuccessWebConfigurationLoader
import scenario.analytics.CoreUpsaleInteractor
import scenario.analytics.SilentFlagReporter
import scenario.analytics.UpsaleLogs
import success.state.SuccessViewModel
import ui.upsale.UpsaleViewModel
import app.details.OfferDetailsReader
import app.errorscreen.ErrorScreenModule
import app.errorscreen.PlusFeatureModuleK
import app.external.PlusExternalModule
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
import payment.success.SuccessScreenNavigator
import presale.PlusFeatureModuleC
import presale.presaleModule
import app.context.ContextHolder
import app.context.ContextInteractor
import app.info.Environment
import app.payment2.PaymentConfig
import app.payment8.ConsoleLoggingMode
import app.payment8.Merchant
import app.payment8.Outcome
import app.payment8.PayerInfo
import app.payment8.PaymentMethod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import payment.AnalyticsInteractor
import paymentapi.SessionPaymentApi
import tokens.ServiceTokens
import app.performance.ScenarioPerformanceSession
import app.payment.handlers.PurchaseNavigator
import app.payment.handlers.ScenarioResultMapper
import app.ui.AppContextHolder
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
     * Closing it leaves the scenario, from whichever of its screens is open. The error screen opens
     * over the screen whose payment has ended (the silent payment screen, the checkout, which shows
     * that payment's end until it closes): leaving it leaves the scenario (with its error result);
     * its retry opens the checkout anew.
     */
    private val leaving: Router = object : Router by screens {
        override fun close() = router.finish()
    }

    /** After a failed payment: the counter-offer under its flag, else the error screen. */
    private val startErrorFlow by lazy { StartErrorFlowInteractor(arguments, screens, featureFlags::counterofferSdk) }

    /** After a paid purchase: the result screens the options don't skip, in order; the last one's close leaves the scenario (timed from the scenario's start). */
    private val successFlow = SuccessScreenNavigator(arguments.options, leaving, ScenarioPerformanceSession(logger))

    override val errorScreenModule by lazy { ErrorScreenModule(dependencies, contextInteractor, leaving) }

    private val presale by lazy {
        presaleModule(contextInteractor, PurchaseNavigator(screens), screens, dependencies.imageLoader, dependencies.urlLauncher)
    }

    override val imageLoader get() = presale.imageLoader

    private val themeState = dependencies.themeState

    /** The pay screens' theme now (the counter offers' logos follow it). */
    val theme get() = themeState.value

    override val settings get() = presale.settings

    override val statusViewModelFactory get() = presale.statusViewModelFactory

    override val presaleViewModelFactory get() = presale.presaleViewModelFactory

    private val sslErrorResolverFactory = dependencies.sslErrorResolverFactory

    /** The subscription service's GraphQL client, the pay core's. */
    private val graphQl = dependencies.stateMachine.graphQlClient

    /** The signed-in user's OAuth header, for the pay web pages. */
    private val webHeaders = object : WebHeadersProvider {
        override fun getHeaders() = AuthorizationHeaders(authStore.state).getHeaders().mapValues { listOf(it.value) }
    }

    /**
     * The family invitation page comes from the service's family invite query (none: the screen
     * passes on), with the app's params and the user's header. The contacts page comes from the
     * service's collect-contacts query (already collected: the screen passes on). The success screen
     * asks the subscription service for its web page (when its flag is on), else shows its native content.
     */
    private val familyContent = FamilyInvitationContentProvider(
        FamilyInvitationLinkUseCase(FamilyInviteFacade(WebFamilyInviteInteractor(WebInviteToFamilyRepository(graphQl, dependencies.networkClient), logger), logger)),
        FamilyInviteUrlParamsEnricherImpl(
            dependencies.baseUrl, dependencies.evgenWorkerScheduler, dependencies.serviceName, AppContextHolder(dependencies.context),
            dependencies.themeState, dependencies.networkClient, dependencies.metricsSink, dependencies.idsProvider,
        ),
        webHeaders,
    )
    private val contactsContent = CollectUserContactsInteractor(
        graphQl, dependencies.serviceName, dependencies.networkClient, themeState, AppContextHolder(dependencies.context), logger,
    )
    private val webSuccessConfiguration = SuccessWebConfigurationLoader(dependencies.stateMachine, AppContextHolder(dependencies.context), themeState)

    /** The checkout's mailing ads agreement, read from and saved to the subscription service. */
    private val mailingAdsAgreement = MailingAdsAgreementAdapter(MailingAdsAgreementRepository(graphQl, logger))

    /** The signed-in payer's methods for the checkout, from the kit's payment methods call at the mobile backend (none when it fails). */
    private val payerMethods: suspend () -> List<PaymentMethod> = {
        withContext(Dispatchers.IO) {
            val user = authStore.state.value
            val session = SessionPaymentApi.create(
                dependencies.context, PayerInfo(user.authToken, null, user.id?.toString(), null, null, null),
                Merchant(ServiceTokens.DEFAULT.tokenFor(environment)), PaymentConfig(environment), ConsoleLoggingMode.AUTOMATIC,
                AnalyticsInteractor(), null,
            )
            (session.fetchMethods() as? Outcome.Value)?.value.orEmpty()
        }
    }

    val viewModelFactory = ViewModelFactory(
        mapOf(
            CheckoutViewModel::class.java to Provider {
                val logs = NorleRelLogs(logger)
                val paymentMethods = dependencies.paymentMethodsFacade
                CheckoutViewModel(
                    arguments,
                    contextInteractor,
                    OfferDetailsReader(contextInteractor, payerMethods),
                    BindNewCardInteractor(paymentMethods, dependencies.context, authStore),
                    BindNewSbpTokenInteractor(paymentMethods, dependencies.context, authStore),
                    // The host gives no bank card issuing screen (YbFacade).
                    OpenYbCardInteractor(null, logger),
                    paymentFacade,
                    successFlow,
                    VelreNexNavigator(screens, featureFlags::velreNexSdk),
                    startErrorFlow,
                    mailingAdsAgreement,
                    CompositeOfferMapper(
                        dependencies.networkClient, PlusTarifficatorRichTextMapper(dependencies.context), strings, featureFlags::bankPromoMobile,
                    ),
                    CheckoutLogs(logger),
                    screens,
                    dependencies.urlLauncher,
                    strings,
                    logger,
                    logs,
                    logs,
                )
            },
            IxriVoViewModel::class.java to Provider {
                IxriVoViewModel(
                    leaving,
                    contextInteractor,
                    GetIxriVoReasonInteractorImpl(logger),
                    IxriVoLoader(dependencies.preferences.storage, logger),
                    GetErrorScreenContentInteractor(PaymentErrorMapper(strings)),
                    IxriVoLinkValidator(),
                    IxriVoLinkHandler(dependencies.urlLauncher),
                    IxriVoAnalyticsImpl(dependencies.workerScheduler, checkNotNull(dependencies.preferences.auth)),
                )
            },
            ScenarioViewModel::class.java to Provider {
                ScenarioViewModel(arguments, contextInteractor, PurchaseNavigator(screens), ScenarioResultMapper(arguments), screens)
            },
            NorleRelViewModel::class.java to Provider {
                val logs = NorleRelLogs(logger)
                NorleRelViewModel(
                    contextInteractor,
                    OfferDetailsReader(contextInteractor),
                    paymentFacade,
                    successFlow,
                    startErrorFlow,
                    VelreNexNavigator(screens, featureFlags::velreNexSdk),
                    screens,
                    strings,
                    logs,
                    logger,
                    logs,
                    logs,
                )
            },
            UpsaleViewModel::class.java to Provider {
                val logs = NorleRelLogs(logger)
                UpsaleViewModel(
                    CoreUpsaleInteractor(dependencies.preferences.cache),
                    contextInteractor,
                    paymentFacade,
                    successFlow,
                    strings,
                    startErrorFlow,
                    UpsaleLogs(logger),
                    SilentFlagReporter(dependencies.accountProvider),
                    logger,
                    logs,
                    logs,
                )
            },
            FamilyInvitationViewModel::class.java to Provider {
                FamilyInvitationViewModel(
                    contextInteractor, familyContent, successFlow, FamilyScreenAnalytics(logger),
                    EvgenWebViewDiagnostic(FAMILY_WEB_VIEW, dependencies.accountProvider),
                )
            },
            ContactsViewModel::class.java to Provider {
                ContactsViewModel(contextInteractor, contactsContent, successFlow, ContactsAnalytics(logger))
            },
            SuccessViewModel::class.java to Provider {
                SuccessViewModel(
                    contextInteractor, successFlow, webSuccessConfiguration, SuccessScreenAnalytics(logger), strings,
                    featureFlags::webSuccessScreenSdk, logger, dependencies.urlLauncher,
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
        private const val FAMILY_WEB_VIEW = "family_invitation"


        fun create(paymentArguments: PaymentArguments, dependencyComponent: DependencyComponent) =
            ScenarioComponent(paymentArguments, dependencyComponent.dependencies)
    }
}
