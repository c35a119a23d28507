/*
 * Supplies ViewModelProvider factories for the payment screens, each wired from the
 * PlusPayComponent's dependencies, the AnalyticsModule's diagnostics tracker and the shared
 * PaymentArguments. Every public property is a getter that wraps one ViewModelInitializer in a
 * single-class factory, and that initializer calls a private build method with the CreationExtras
 * as receiver. The build methods gather collaborators and call a constructor, and the class holds
 * no mutable state. Whether a screen gets a new or an existing view model is decided by the
 * ViewModelStore the factory is used with, not here.
 */
package app.plus.di

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.ViewModelInitializer
import app.contacts.access.ContactsViewModel
import app.ixrivo.IxriVoViewModel
import app.errorscreen.ErrorScreenViewModel
import checkout.CheckoutViewModel
import family.invitation.FamilyInvitationViewModel
import presale.PresaleViewModel
import scenario.ScenarioViewModel
import norlerel.NorleRelViewModel
import status.StatusViewModel
import success.state.SuccessViewModel
import selrelia.PaymentArguments
import ui.upsale.UpsaleViewModel
import wallet.WalletViewModel

internal class PaymentViewModelModule(
    private val scenarioModule: PlusPayComponent,
    private val analyticsModule: AnalyticsModule,
    private val arguments: PaymentArguments
) {

    /**
     * This is a getter rather than a stored value, so each read returns a new factory. The
     * ViewModelProvider still reuses a ScenarioViewModel already held in its store under the same
     * key and calls the initializer only when none exists.
     */
    val paymentFactory: ViewModelProvider.Factory
        get() = ViewModelProvider.Factory.from(
            ViewModelInitializer(ScenarioViewModel::class.java) {
                // Inside the initializer lambda, this is the CreationExtras passed by the
                // provider, which buildPaymentViewModel needs for the saved-state handle.
                buildPaymentViewModel(this)
            }
        )

    /**
     * If any of these single-initializer factories is asked for a class other than the one
     * registered, the androidx initializer factory throws IllegalArgumentException, so the
     * requested view model class must match exactly.
     */
    val summaryFactory: ViewModelProvider.Factory
        get() = ViewModelProvider.Factory.from(
            ViewModelInitializer(NorleRelViewModel::class.java) {
                buildSummaryViewModel(this)
            }
        )

    val orderFactory: ViewModelProvider.Factory
        get() = ViewModelProvider.Factory.from(
            ViewModelInitializer(SuccessViewModel::class.java) {
                buildOrderViewModel(this)
            }
        )

    val statusFactory: ViewModelProvider.Factory
        get() = ViewModelProvider.Factory.from(
            ViewModelInitializer(StatusViewModel::class.java) {
                buildStatusViewModel(this)
            }
        )

    val footerFactory: ViewModelProvider.Factory
        get() = ViewModelProvider.Factory.from(
            ViewModelInitializer(UpsaleViewModel::class.java) {
                buildFooterViewModel(this)
            }
        )

    val tipsFactory: ViewModelProvider.Factory
        get() = ViewModelProvider.Factory.from(
            ViewModelInitializer(CheckoutViewModel::class.java) {
                buildTipsViewModel(this)
            }
        )

    val walletFactory: ViewModelProvider.Factory
        get() = ViewModelProvider.Factory.from(
            ViewModelInitializer(WalletViewModel::class.java) {
                buildWalletViewModel(this)
            }
        )

    val redirectFactory: ViewModelProvider.Factory
        get() = ViewModelProvider.Factory.from(
            ViewModelInitializer(ContactsViewModel::class.java) {
                buildRedirectViewModel(this)
            }
        )

    val pollingFactory: ViewModelProvider.Factory
        get() = ViewModelProvider.Factory.from(
            ViewModelInitializer(IxriVoViewModel::class.java) {
                buildPollingViewModel(this)
            }
        )

    val presentationFactory: ViewModelProvider.Factory
        get() = ViewModelProvider.Factory.from(
            ViewModelInitializer(ErrorScreenViewModel::class.java) {
                buildPresentationViewModel(this)
            }
        )

    val limitsFactory: ViewModelProvider.Factory
        get() = ViewModelProvider.Factory.from(
            ViewModelInitializer(FamilyInvitationViewModel::class.java) {
                buildLimitsViewModel(this)
            }
        )

    val verificationFactory: ViewModelProvider.Factory
        get() = ViewModelProvider.Factory.from(
            ViewModelInitializer(PresaleViewModel::class.java) {
                buildVerificationViewModel(this)
            }
        )

    /**
     * Both flags go in as bound function references, so the view model reads isPresaleEnabled and
     * isSilentInAppPaymentEnabled each time it invokes them instead of getting a value fixed when
     * this runs.
     */
    private fun buildPaymentViewModel(extras: CreationExtras): ScenarioViewModel {
        // createSavedStateHandle needs the extras to carry the saved-state registry owner and view
        // model store owner keys, which the default extras from a ComponentActivity or Fragment
        // include; without them it throws IllegalArgumentException.
        return ScenarioViewModel(
            arguments = arguments,
            contextInteractor = scenarioModule.selreliaInteractor,
            paymentInfoProvider = scenarioModule.paymentInfoProvider,
            paymentSdkStore = scenarioModule.sdkTransactionStore,
            sessionProvider = scenarioModule.authRepository,
            shouldRestoreFeatureFlag = scenarioModule.featureFlags::isPresaleEnabled,
            hasNativeContactsScreenFeatureFlag = scenarioModule.featureFlags::isSilentInAppPaymentEnabled,
            savedStateHandle = extras.createSavedStateHandle(),
            benchmarkState = scenarioModule.benchmarkState,
        )
    }

    /**
     * Takes a coroutine scope fetched from the component's scope provider at build time, plus the
     * diagnostics tracker. Reading analyticsModule.diagnosticsTracker here creates the
     * DiagnosticsLogger on first use, and later builders get that same instance.
     */
    private fun buildSummaryViewModel(extras: CreationExtras): NorleRelViewModel {
        return NorleRelViewModel(
            selreliaInteractor = scenarioModule.selreliaInteractor,
            viewModelFactory = scenarioModule.paymentCommandDispatcher,
            offersSupplier = scenarioModule.offersSupplier,
            accountProvider = scenarioModule.accountProvider,
            paymentWebHookListenerFactory = scenarioModule.paymentWebMessageHandler,
            paymentErrorHandler = scenarioModule.paymentRouter,
            authRepository = scenarioModule.authRepository,
            paymentIssueExtProvider = scenarioModule.plusPayStrings,
            evgenLogger = scenarioModule.analyticsReporter,
            logger = scenarioModule.logger,
            coroutineScope = scenarioModule.plusPayInternal.scopeProvider().coroutineScope(),
            diagnosticsTracker = analyticsModule.diagnosticsTracker,
        )
    }

    /**
     * Like the payment builder, this passes a feature flag as a function reference,
     * isWebSuccessScreenEnabled, so its current value is read on use. The session comes from
     * authTokenProvider rather than authRepository.
     */
    private fun buildOrderViewModel(extras: CreationExtras): SuccessViewModel {
        return SuccessViewModel(
            contextInteractor = scenarioModule.selreliaInteractor,
            contextProvider = scenarioModule.accountProvider,
            mediaLinkInteractor = scenarioModule.paymentLinkRepository,
            sessionProvider = scenarioModule.authTokenProvider,
            textResolver = scenarioModule.plusPayStrings,
            shouldUseWebTipsFeatureFlag = scenarioModule.featureFlags::isWebSuccessScreenEnabled,
            logger = scenarioModule.logger,
            urlLauncher = scenarioModule.urlLauncher
        )
    }

    /**
     * Needs only the billing settings, and touches no other dependency of the component.
     */
    private fun buildStatusViewModel(extras: CreationExtras): StatusViewModel {
        return StatusViewModel(
            billingSettingsProvider = scenarioModule.billingSettings
        )
    }

    /**
     * Draws offersSupplier, accountProvider, plusPayStrings and paymentWebMessageHandler from the
     * same component properties as the summary and tips builders, and adds the offer repository,
     * cache and data source.
     */
    private fun buildFooterViewModel(extras: CreationExtras): UpsaleViewModel {
        return UpsaleViewModel(
            offerInteractor = scenarioModule.offerRepository,
            selreliaInteractor = scenarioModule.selreliaInteractor,
            offersSupplier = scenarioModule.offersSupplier,
            paymentContextEntityInteractor = scenarioModule.accountProvider,
            paymentIssueExtProvider = scenarioModule.plusPayStrings,
            paymentWebHookListenerFactory = scenarioModule.paymentWebMessageHandler,
            offerErrorSource = scenarioModule.offerCache,
            commandQueueProvider = scenarioModule.offerDataSource,
            logger = scenarioModule.logger,
            coroutineScope = scenarioModule.plusPayInternal.scopeProvider().coroutineScope(),
            diagnosticsTracker = analyticsModule.diagnosticsTracker,
        )
    }

    /**
     * Takes the largest dependency set here. It and the payment builder are the two that receive
     * the constructor's PaymentArguments, and both get the same arguments object.
     */
    private fun buildTipsViewModel(extras: CreationExtras): CheckoutViewModel {
        return CheckoutViewModel(
            arguments = arguments,
            selreliaInteractor = scenarioModule.selreliaInteractor,
            viewModelFactory = scenarioModule.commandDispatcher,
            paymentSdkSessionProvider = scenarioModule.paymentSessionReader,
            paymentSdkSessionInteractor = scenarioModule.paymentSessionWriter,
            paymentFactory = scenarioModule.paymentViewModelFactory,
            offersSupplier = scenarioModule.offersSupplier,
            paymentContextEntityInteractor = scenarioModule.accountProvider,
            paymentErrorHandler = scenarioModule.paymentRouter,
            paymentWebHookListenerFactory = scenarioModule.paymentWebMessageHandler,
            personalOfferParamsResolver = scenarioModule.paramsProvider,
            promoWidgetStore = scenarioModule.promoWidgetStore,
            familyRepository = scenarioModule.familyRepository,
            authRepository = scenarioModule.authRepository,
            urlLauncher = scenarioModule.urlLauncher,
            paymentIssueExtProvider = scenarioModule.plusPayStrings,
            logger = scenarioModule.logger,
            coroutineScope = scenarioModule.plusPayInternal.scopeProvider().coroutineScope(),
            diagnosticsTracker = analyticsModule.diagnosticsTracker,
        )
    }

    /**
     * Uses no feature flags, scope or diagnostics tracker; every dependency comes straight from
     * component properties.
     */
    private fun buildWalletViewModel(extras: CreationExtras): WalletViewModel {
        return WalletViewModel(
            authRepository = scenarioModule.authRepository,
            urlLauncher = scenarioModule.urlLauncher,
            selreliaInteractor = scenarioModule.selreliaInteractor,
            offerSource = scenarioModule.paymentOfferStore,
            familyPlusInteractor = scenarioModule.familyPlusInteractor,
        )
    }

    /**
     * Receives both web view objects from the component, webViewProvider as the plugin provider
     * and webViewSettings as the SDK settings provider, along with the account provider.
     */
    private fun buildRedirectViewModel(extras: CreationExtras): ContactsViewModel {
        return ContactsViewModel(
            selreliaInteractor = scenarioModule.selreliaInteractor,
            pluginProvider = scenarioModule.webViewProvider,
            paymentContextProvider = scenarioModule.accountProvider,
            paymentSdkSettingsProvider = scenarioModule.webViewSettings,
        )
    }

    /**
     * Each checkout dependency comes from a distinct component property, with checkoutCache passed
     * as the SDK result source and checkoutDataSource as the start supplier.
     */
    private fun buildPollingViewModel(extras: CreationExtras): IxriVoViewModel {
        return IxriVoViewModel(
            authRepository = scenarioModule.authRepository,
            selreliaInteractor = scenarioModule.selreliaInteractor,
            mediaPreloadSource = scenarioModule.checkoutSettingsProvider,
            checkoutRepository = scenarioModule.checkoutRepository,
            messageListenerFactory = scenarioModule.webViewMessageRouter,
            checkoutSource = scenarioModule.checkoutSource,
            checkoutStartSupplier = scenarioModule.checkoutDataSource,
            checkoutSdkResultSource = scenarioModule.checkoutCache,
        )
    }

    /**
     * Shares webViewMessageRouter with the IxriVo builder, and takes its billing init settings
     * from tariffLoader.
     */
    private fun buildPresentationViewModel(extras: CreationExtras): ErrorScreenViewModel {
        return ErrorScreenViewModel(
            selreliaInteractor = scenarioModule.selreliaInteractor,
            messageListenerFactory = scenarioModule.webViewMessageRouter,
            billingInitSettingsProvider = scenarioModule.tariffLoader,
            authRepository = scenarioModule.authRepository
        )
    }

    /**
     * Unlike the summary, footer and tips builders, this takes its diagnostic tracker from the
     * component's webViewDiagnostic rather than the AnalyticsModule's DiagnosticsLogger.
     */
    private fun buildLimitsViewModel(extras: CreationExtras): FamilyInvitationViewModel {
        return FamilyInvitationViewModel(
            selreliaInteractor = scenarioModule.selreliaInteractor,
            paymentRestorationInteractor = scenarioModule.cardBindingStore,
            paymentContextEntityInteractor = scenarioModule.accountProvider,
            paymentEventLogger = scenarioModule.familyScreenAnalytics,
            diagnosticTracker = scenarioModule.webViewDiagnostic,
        )
    }

    /**
     * Shares sdkTransactionStore with the payment builder, so both view models are handed the same
     * component property for SDK transactions.
     */
    private fun buildVerificationViewModel(extras: CreationExtras): PresaleViewModel {
        return PresaleViewModel(
            selreliaInteractor = scenarioModule.selreliaInteractor,
            pluginIdSource = scenarioModule.webViewSessionStore,
            paymentSdkStore = scenarioModule.sdkTransactionStore,
            selreliaSource = scenarioModule.invoiceGateway,
            authRepository = scenarioModule.authRepository,
            urlLauncher = scenarioModule.urlLauncher
        )
    }
}
