/*
 * Drives the presale screen. On creation it fetches a presale for the current context. If none
 * comes back, it sends the user straight to the purchase flow; otherwise it publishes a loading
 * state, waits the presale's delay, then publishes the offer suggestion. The fetched presale is
 * kept in a field that the click handlers, the shown callback and onCleared read for analytics, so
 * before the fetch completes they report nothing. Buying keeps the current scenario, while taking
 * the offer first writes the suggested offer into the shared context.
 */
package presale

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.context.ContextInteractor
import app.payment.handlers.PurchaseRouter
import app.selrelia.ScenarioState
import com.yandex.plus.pay.internal.model.PlusPayPresale
import com.yandex.plus.pay.internal.model.PlusPayRichText
import com.yandex.plus.pay.ui.core.api.config.PlusPayUrlLauncher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import presaleinteractor.GetPresaleInteractor
import offers.presale.PresaleEventsSink
import presaleui.AssetsUi
import selrelia.screens.Router
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class PresaleViewModel(
    private val contextInteractor: ContextInteractor,
    private val getPresaleInteractor: GetPresaleInteractor,
    private val openFirstPurchaseScreenInteractor: PurchaseRouter,
    private val presaleScreenAnalytics: PresaleEventsSink,
    private val router: Router,
    private val urlLauncher: PlusPayUrlLauncher,
) : ViewModel() {

    /**
     * Moves from InitialLoading to PaymentLoading and then to OfferSuggestion, and stays
     * InitialLoading when no presale is found.
     */
    private val mutableState = MutableStateFlow<PresaleState>(PresaleState.InitialLoading)
    val state: StateFlow<PresaleState> = mutableState

    private var presale: PlusPayPresale? = null

    // The shown event is reported only once
    private var analyticsSent = false

    init {
        loadPresale()
    }

    override fun onCleared() {
        super.onCleared()

        // Closing is reported only if a presale was loaded.
        presale?.let { presaleScreenAnalytics.reportClosed(context = contextInteractor.context, presale = it) }
    }

    private fun openFirstPurchaseScreen() {
        openFirstPurchaseScreenInteractor.handlePurchase(contextInteractor.context.state)
    }

    private fun closeScreen() {
        router.close()
    }

    private fun PlusPayPresale.Assets.mapAssets(): AssetsUi {
        return AssetsUi(
            benefitText = benefitText,
            periodText = periodText,
            priceText = priceText,
            priceDescriptionText = priceDescriptionText,
            suggestedOfferButtonText = suggestedOfferButtonText,
            suggestedOfferButtonAdditionalText = suggestedOfferButtonAdditionalText
        )
    }

    private fun loadPresale() {
        viewModelScope.launch {
            val context = contextInteractor.context

            // A null result means there is no presale, so the purchase flow opens with the
            // context's unchanged scenario state.
            val presale = getPresaleInteractor.getPresale(context)

            if (presale == null) {
                openFirstPurchaseScreen()
            } else {
                // Stored before any state update, so handlers called during the delay below can
                // already report analytics.
                this@PresaleViewModel.presale = presale

                mutableState.value = PresaleState.PaymentLoading(text = presale.assets.loadingText)
                presaleScreenAnalytics.reportLoading(context = context, presale = presale)
                // Suspends inside viewModelScope, so if the view model is cleared meanwhile the
                // coroutine is cancelled and OfferSuggestion is never published.
                delay(presale.loadingDelayMillis)

                val assets = presale.assets
                val legalInfo = presale.suggestedOffer.legalInfo
                mutableState.value = PresaleState.OfferSuggestion(
                    loadingText = assets.loadingText,
                    suggestionContent = assets.mapAssets(),
                    originalOfferButtonText = assets.originalOfferButtonText,
                    legalText = legalInfo?.let { PlusPayRichText.fromLegalInfo(it) }
                )
                presaleScreenAnalytics.reportOfferSuggestion(context = context, presale = presale)
            }
        }
    }

    private fun openSuggestedOffer(presale: PlusPayPresale) {
        val context = contextInteractor.context
        val scenarioState = context.state.copy(
            offer = presale.suggestedOffer,
            trigger = ScenarioState.TrackTriggerEntity.PRESALE,
        )
        // The context is updated before handlePurchase, so later readers of the context see the
        // suggested offer and the PRESALE trigger.
        contextInteractor.setContext(context.copy(state = scenarioState))
        openFirstPurchaseScreenInteractor.handlePurchase(scenarioState)
    }

    fun onCloseClick() {
        closeScreen()
    }

    fun onBackClick() {
        closeScreen()
    }

    fun onPresaleShown() {
        // Returns without setting the flag, so a call made before loading finishes does not block
        // reporting later.
        val presale = presale ?: return
        if (!analyticsSent) {
            analyticsSent = true
            presaleScreenAnalytics.reportShown(context = contextInteractor.context, presale = presale)
        }
    }

    fun onLinkClick(text: String, link: String) {
        urlLauncher.a(link)
    }

    fun onBuyClick() {
        presale?.let {
            presaleScreenAnalytics.reportBuyClick(context = contextInteractor.context, presale = it)
        }
        // Runs even with no presale, using the unchanged scenario state.
        openFirstPurchaseScreen()
    }

    fun onOfferClick() {
        // Does nothing until a presale is loaded.
        presale?.let {
            presaleScreenAnalytics.reportOfferClick(context = contextInteractor.context, presale = it)
            openSuggestedOffer(it)
        }
    }
}
