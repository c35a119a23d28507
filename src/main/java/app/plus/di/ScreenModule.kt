/*
 * Implements PlusModuleFactoryHolder by forwarding each member to one of the two modules built in
 * PlusModuleFactoryHolder.create. Service objects come from the PlusPayComponent, and view model
 * factories come from the PaymentViewModelModule. The getters read the module on every access and
 * store nothing themselves.
 */
package app.plus.di

import theme.Theme

internal class ScreenModule(
    private val scenarioModule: PlusPayComponent,
    private val viewModelsModule: PaymentViewModelModule,
) : PlusModuleFactoryHolder {

    /**
     * Unlike localization below, which hands out themeState itself, this returns the state's value
     * at the time of the call. A caller that stores the result keeps that snapshot rather than any
     * later value.
     */
    override val layersStack: Theme
        get() = scenarioModule.themeState.value

    /**
     * The types of these overrides are inferred from the module properties. Changing a property
     * type in PaymentViewModelModule or PlusPayComponent therefore changes the override type,
     * which must still satisfy the interface.
     */
    override val webViewModelFactory get() = viewModelsModule.redirectFactory

    override val navigationHost get() = scenarioModule.benchmarkState

    override val loginViewModelFactory get() = viewModelsModule.tipsFactory

    /**
     * Global names come back here: authorizer maps to logger, which create filled from
     * globalComponent.authorizer. httpClient and paymentStyle below do the same with authSession
     * and dispatchersProvider.
     */
    override val authorizer get() = scenarioModule.logger

    override val plusCallback get() = scenarioModule.requestExecutor

    override val backgroundManager get() = scenarioModule.sdkInstance

    override val localization get() = scenarioModule.themeState

    override val drawableFactory get() = scenarioModule.drawableFactory

    override val featureFlags get() = scenarioModule.featureFlags

    override val environment get() = scenarioModule.environment

    override val httpClient get() = scenarioModule.authSession

    override val paymentStyle get() = scenarioModule.dispatchersProvider

    override val infoViewModelFactory get() = viewModelsModule.statusFactory

    override val subscriptionViewModelFactory get() = viewModelsModule.pollingFactory

    override val imageLoader get() = scenarioModule.imageLoader

    override val paymentViewModelFactory get() = viewModelsModule.verificationFactory

    override val sslErrorResolverFactory get() = scenarioModule.sslErrorResolverFactory

    override val settingsViewModelFactory get() = viewModelsModule.presentationFactory

    override val webPaymentWidgetFactory get() = scenarioModule.paymentWidgetContractFactory

    override val familyContractFactory get() = scenarioModule.familyContractFactory

    override val checkoutViewModelFactory get() = viewModelsModule.orderFactory

    override val homeViewModelFactory get() = viewModelsModule.footerFactory

    override val trackerFactory get() = scenarioModule.contextWrapper

    override val featureConfig get() = scenarioModule.sdkConfig

    override val urlLauncher get() = scenarioModule.urlLauncher

    override val paymentStatusViewModelFactory get() = viewModelsModule.limitsFactory

    override val themeProvider get() = scenarioModule.themeProvider

    override val profileViewModelFactory get() = viewModelsModule.summaryFactory

    override val offersViewModelFactory get() = viewModelsModule.offersFactory

    override val settingsPaymentViewModelFactory get() = viewModelsModule.paymentFactory
}
