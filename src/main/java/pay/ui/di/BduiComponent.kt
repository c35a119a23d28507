/*
 * Declares the UI component that adds a router to PlusPayUiComponent, and a factory that builds
 * its module graph. create builds the dependencies in a fixed order, since each needs the one
 * before: an AnalyticsModule from the global component's providers, a ScenarioModule from that
 * module, the arguments and most global dependencies, then a Dimens from the scenario module, the
 * global payment session, result handler and index. The result is a PayUiComponent holding the
 * scenario module and the Dimens.
 */
package pay.ui.di

import app.plus.di.AnalyticsModule
import app.ui.AppContextHolder
import component.PlusPayUiComponent
import selrelia.DependencyComponent
import selrelia.PaymentArguments

interface BduiComponent : PlusPayUiComponent {

    val router: AppContextHolder

    companion object Factory {

        /**
         * Each call builds a fresh AnalyticsModule, ScenarioModule and Dimens, so components made
         * by separate calls share only what globalComponent provides.
         */
        fun create(
            arguments: PaymentArguments,
            globalComponent: DependencyComponent,
            index: Int,
        ): BduiComponent {
            val analyticsModule = AnalyticsModule(
                localeProvider = globalComponent.localeProvider,
                idsProvider = globalComponent.idsProvider,
                reporterProviders = globalComponent.reporter,
            )
            val scenarioModule = ScenarioModule(
                analyticsModule = analyticsModule,
                arguments = arguments,
                environment = globalComponent.environment,
                stringsProvider = globalComponent.stringsProvider,
                drawableFactory = globalComponent.drawableFactory,
                urlLauncher = globalComponent.urlLauncher,
                sslErrorResolverFactory = globalComponent.sslErrorResolverFactory,
                plusPayInternal = globalComponent.plusPayInternal,
                themeState = globalComponent.themeState,
                imageLoader = globalComponent.imageLoader,
                logger = globalComponent.logger,
                paymentMethodsFacade = globalComponent.paymentMethodsFacade,
                featureFlags = globalComponent.featureFlags,
            )
            // The session and result handler come from the global plusPayModule, not the one
            // ScenarioModule reads lazily through plusPayInternal.
            val plusPayModule = globalComponent.plusPayInternal.plusPayModule
            val viewModelModule = Dimens(
                scenarioModule,
                arguments,
                globalComponent.activityReporter,
                globalComponent.resources,
                plusPayModule.paymentSession,
                plusPayModule.paymentResultHandler,
                index,
            )
            return PayUiComponent(scenarioModule, viewModelModule)
        }
    }
}
