/*
 * Builds the presale screen's dependency holder as an anonymous PlusFeatureModuleC made from the
 * scenario's parts. Both view-model factories map a view-model class to a Provider that constructs
 * it, and the presale provider captures this function's arguments, so every PresaleViewModel it
 * makes shares the same interactor, routers, URL launcher and event sink. By default, getPresale
 * answers null for every scenario and events go to SilentPresaleEvents.
 */
package presale

import androidx.lifecycle.ViewModelProvider
import app.context.ContextInteractor
import app.payment.handlers.PurchaseRouter
import app.selrelia.ScenarioContext
import app.status.StatusViewModel
import com.yandex.plus.core.imageloader.PlusImageLoader
import com.yandex.plus.pay.internal.model.PlusPayPresale
import com.yandex.plus.pay.ui.core.api.config.PlusPayUrlLauncher
import controller.PresaleSettings
import javax.inject.Provider
import offers.presale.PresaleEventsSink
import presaleinteractor.GetPresaleInteractor
import selrelia.screens.Router
import viewmodel.ViewModelFactory

/**
 * The presale screen's dependencies from a scenario's parts. With no presale source in the build
 * (presale2's repository is out) [getPresale] finds none, so the screen opens the purchase at once.
 */
internal fun presaleModule(
    contextInteractor: ContextInteractor,
    purchaseRouter: PurchaseRouter,
    router: Router,
    imageLoader: PlusImageLoader,
    urlLauncher: PlusPayUrlLauncher,
    getPresale: GetPresaleInteractor = GetPresaleInteractor { null },
    events: PresaleEventsSink = SilentPresaleEvents,
): PlusFeatureModuleC = object : PlusFeatureModuleC {
    override val imageLoader = imageLoader
    // Created once, with its default constructor, when the module object is made; every screen
    // that reads it gets the same instance.
    override val settings = PresaleSettings()
    // The map holds a single entry, StatusViewModel, and its Provider builds a new instance each
    // time it is asked.
    override val statusViewModelFactory: ViewModelProvider.Factory =
        ViewModelFactory(mapOf(StatusViewModel::class.java to Provider { StatusViewModel() }))
    override val presaleViewModelFactory: ViewModelProvider.Factory = ViewModelFactory(
        mapOf(
            PresaleViewModel::class.java to Provider {
                // Each call of this Provider makes a fresh view model from the values
                // presaleModule was given.
                PresaleViewModel(contextInteractor, getPresale, purchaseRouter, events, router, urlLauncher)
            },
        )
    )
}

/** Drops the presale's events: their reporter (offers/presale/PresaleEventsReporter) is out. */
private object SilentPresaleEvents : PresaleEventsSink {
    /**
     * Every report ignores its context and presale and returns Unit, so nothing is recorded.
     */
    override fun reportLoading(context: ScenarioContext, presale: PlusPayPresale) = Unit
    override fun reportOfferSuggestion(context: ScenarioContext, presale: PlusPayPresale) = Unit
    override fun reportShown(context: ScenarioContext, presale: PlusPayPresale) = Unit
    override fun reportBuyClick(context: ScenarioContext, presale: PlusPayPresale) = Unit
    override fun reportOfferClick(context: ScenarioContext, presale: PlusPayPresale) = Unit
    override fun reportClosed(context: ScenarioContext, presale: PlusPayPresale) = Unit
}
