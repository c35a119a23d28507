/*
 * Defines the combined dependency interface for the payment screens and a factory that builds its
 * implementation from a DependencyComponent and PaymentArguments. create wires three modules in a
 * fixed order: an AnalyticsModule, then a PlusPayComponent that receives it along with values read
 * from the global component, then a PaymentViewModelModule built on both. The result is a
 * ScreenModule, returned only as the interface type.
 */
package app.plus.di

import selrelia.DependencyComponent
import selrelia.PaymentArguments
import debug.DebugDependencies
import scenario.ScenarioDependencies
import presale.PresaleDependencies
import checkout.PlusModuleBase
import payment.PaymentDependencies
import norlerel.NorleRelDependencies
import ui.upsale.UpsaleDependencies
import family.invitation.FamilyInvitationDependencies
import app.contacts.access.ContactsAccessDependencies
import success.state.SuccessDependencies
import app.ixrivo.IxriVoDependencies
import app.errorscreen.ErrorScreenDependencies

/**
 * Plus Payment Sdk module factory
 */
interface PlusModuleFactoryHolder :
    ScenarioDependencies,
    DebugDependencies,
    PresaleDependencies,
    PlusModuleBase,
    PaymentDependencies,
    NorleRelDependencies,
    UpsaleDependencies,
    FamilyInvitationDependencies,
    ContactsAccessDependencies,
    SuccessDependencies,
    IxriVoDependencies,
    ErrorScreenDependencies {

    /**
     * The companion is named, so callers can reach the factory as PlusModuleFactoryHolder.create
     * or as PlusModuleFactoryHolder.ScenarioComponentFactory.create.
     */
    companion object ScenarioComponentFactory {

        /**
         * Each call constructs a new set of modules. Two calls share nothing except the objects
         * that globalComponent returns.
         */
        fun create(
            arguments: PaymentArguments,
            globalComponent: DependencyComponent,
        ): PlusModuleFactoryHolder {
            // Built first because PlusPayComponent and PaymentViewModelModule both take this same
            // instance, so scenario code and view models report through one analytics module.
            val analyticsModule = AnalyticsModule(
                paymentSdk = globalComponent.paymentSdk,
                stringsProvider = globalComponent.stringsProvider,
                unhandledErrorReporter = globalComponent.reporter,
            )
            // Several values are renamed on the way in. For example, authorizer becomes logger,
            // paymentStyle becomes dispatchersProvider, localization becomes themeState and
            // httpClient becomes authSession. ScreenModule exposes these under the global names
            // again.
            val scenarioModule = PlusPayComponent(
                analyticsModule = analyticsModule,
                arguments = arguments,
                appVersion = globalComponent.appVersion,
                apiKey = globalComponent.apiKey,
                sdkVersion = globalComponent.sdkVersion,
                context = globalComponent.context,
                brandType = globalComponent.brandType,
                environment = globalComponent.environment,
                logger = globalComponent.authorizer,
                errorReporter = globalComponent.reporter,
                dispatchersProvider = globalComponent.paymentStyle,
                imageLoader = globalComponent.imageLoader,
                themeState = globalComponent.localization,
                authSession = globalComponent.httpClient,
                sdkSettings = globalComponent.dispatchers,
                webViewBridge = globalComponent.webViewFactory,
                idsProvider = globalComponent.idsProvider,
                eventDispatcher = globalComponent.preferences,
                paymentRouter = globalComponent.paymentRouter,
                drawableFactory = globalComponent.drawableFactory,
                paymentMethodsFacade = globalComponent.paymentMethodsFacade,
                urlLauncher = globalComponent.urlLauncher,
                sslErrorResolverFactory = globalComponent.sslErrorResolverFactory,
                benchmarker = globalComponent.benchmarker,
                componentsStorage = globalComponent.purchaseHandler,
                userProvider = globalComponent.userProvider,
                featureFlags = globalComponent.featureFlags,
                offerProvider = globalComponent.offerProvider,
            )
            // Takes scenarioModule, so it must be created after it. It receives the same arguments
            // object that PlusPayComponent received.
            val viewModelsModule = PaymentViewModelModule(
                scenarioModule = scenarioModule,
                analyticsModule = analyticsModule,
                arguments = arguments,
            )
            // ScreenModule keeps references to both modules and reads from them on demand, so the
            // returned holder keeps them reachable for as long as it is held.
            return ScreenModule(
                scenarioModule = scenarioModule,
                viewModelsModule = viewModelsModule,
            )
        }
    }
}
