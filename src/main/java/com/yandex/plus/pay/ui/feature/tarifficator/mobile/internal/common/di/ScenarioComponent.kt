package com.yandex.plus.pay.ui.feature.tarifficator.mobile.internal.common.di

import app.checkout.api.FeatureFlags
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
 * screens. Kept across recreation by the screen (activityViewModels).
 */
internal class ScenarioComponent private constructor(
    arguments: PaymentArguments,
    dependencies: SelreliaDependencies,
) : ScenarioComponentProvider {

    /** Routes the scenario's screens; it holds the commands until the screen resumes ([lifecycleHolder]). */
    val router = NavigationRouter()

    val lifecycleHolder: NavigationRouter get() = router

    val authStore: AuthStateStore = dependencies.authProvider

    val environment: Environment = dependencies.environment

    val featureFlags: FeatureFlags = dependencies.router

    private val contextInteractor: ContextInteractor = ContextHolder(SelreliaContextHolder())

    private val screens: Router = ScreenRouter(router)

    val viewModelFactory = ViewModelFactory(
        mapOf(
            ScenarioViewModel::class.java to Provider {
                ScenarioViewModel(arguments, contextInteractor, PurchaseNavigator(screens), ScenarioResultMapper(arguments), screens)
            },
        )
    )

    companion object {
        fun create(paymentArguments: PaymentArguments, dependencyComponent: DependencyComponent) =
            ScenarioComponent(paymentArguments, dependencyComponent.dependencies)
    }
}
