/*
 * Drives a counter-offer screen. On creation it fetches a reason, loads the matching ixriVo for
 * that reason, and publishes Loading and then Content through a state flow; if nothing loads, it
 * sends the router to its error screen instead. The loaded ixriVo and its reason are kept side by
 * side and feed every analytics event, so analytics stay silent until a load succeeds. Choosing an
 * offer writes it into the shared context before the purchase flow is opened.
 */
package app.ixrivo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.context.ContextInteractor
import app.melrara.CounterOfferContent
import app.melrara.IxriVoContent
import app.ixverex.IxriVoAnalytics
import app.ixverex.IxriVoLinkHandler
import app.ixverex.IxriVoLinkValidator
import app.ixverex.IxriVoLoader
import app.ixverex.IxriVoReasonProvider
import app.content.GetErrorScreenContentInteractor
import app.payment.handlers.PurchaseNavigator
import app.richtext.filterLinks
import app.selrelia.ScenarioState
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import com.yandex.plus.pay.internal.model.PlusPayIxriVo
import com.yandex.plus.pay.internal.model.PlusPayIxriVoReason
import com.yandex.plus.pay.internal.model.PlusPayRichText
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import selrelia.screens.Router

internal class IxriVoViewModel(
    private val router: Router,
    private val contextInteractor: ContextInteractor,
    private val getIxriVoReasonInteractor: IxriVoReasonProvider,
    private val getIxriVoInteractor: IxriVoLoader,
    private val getErrorScreenContentInteractor: GetErrorScreenContentInteractor,
    private val isIxriVoLinkSupportedInteractor: IxriVoLinkValidator,
    private val handleIxriVoLinkInteractor: IxriVoLinkHandler,
    private val ixriVoScreenAnalytics: IxriVoAnalytics
) : ViewModel() {

    /**
     * Stays null until a load succeeds, and every analytics call below is guarded on it.
     */
    private var ixriVo: PlusPayIxriVo? = null
    /**
     * Replaced only together with ixriVo, so events never pair loaded offers with this
     * default.
     */
    private var reason: PlusPayIxriVoReason = PlusPayIxriVoReason.UNEXPECTED

    /**
     * Holds the offer indexes already reported as shown, so each index sends its shown event at
     * most once for the life of this view model.
     */
    private val shownOffers = LinkedHashSet<Int>()

    private val mutableState = MutableStateFlow<IxriVoViewState>(
        IxriVoViewState.Loading
    )
    val state: StateFlow<IxriVoViewState> = mutableState

    /**
     * Loading starts as soon as the view model is built, so observers first see Loading.
     */
    init {
        loadIxriVo()
    }

    /**
     * A close event is sent only if an ixriVo was loaded, paired with the reason it was loaded
     * for.
     */
    override fun onCleared() {
        ixriVo?.let {
            ixriVoScreenAnalytics.sendCloseEvent(contextInteractor.getContext(), it, reason)
        }
        super.onCleared()
    }

    private fun closeRouter() {
        router.close()
    }

    /**
     * Every rich-text field goes through mapRichText. The error code from the error-screen content
     * is attached to successful content as well.
     */
    private fun buildContentState(ixriVo: PlusPayIxriVo): IxriVoContent {
        val context = contextInteractor.getContext()
        val errorScreenContent = getErrorScreenContentInteractor(context)
        return IxriVoContent(
            title = ixriVo.title?.let { mapRichText(it) },
            subtitle = ixriVo.subtitle?.let { mapRichText(it) },
            items = ixriVo.offers.mapIndexed { index, offer -> offer.toOfferContent(index) },
            alternativeActionText = ixriVo.alternativeActionText?.let { mapRichText(it) },
            supportText = ixriVo.supportText?.let { mapRichText(it) },
            errorCode = errorScreenContent.errorCode,
            errorCodeContentDescription = errorScreenContent.errorCodeContentDescription
        )
    }

    /**
     * Only index 0 is marked as the cheaper offer, so the order of ixriVo.offers decides the flag.
     * For example, offers [A, B] give A true and B false.
     */
    private fun PlusPayIxriVo.CounterOffer.toOfferContent(index: Int) = CounterOfferContent(
        mediaContent = listOf(
            icon
        ),
        title = mapRichText(title),
        benefits = benefits.map { mapRichText(it) },
        mainAction = buttonText,
        additionalAction = additionalButtonText,
        isCheaperOffer = index == 0
    )

    private fun loadIxriVo() {
        viewModelScope.launch {
            mutableState.value = IxriVoViewState.Loading
            val context = contextInteractor.getContext()
            val currentIxriVoReason = getIxriVoReasonInteractor.getIxriVoReason(context)
            val ixriVo = getIxriVoInteractor.load(context, currentIxriVoReason)
            // When the loader returns null, the state stays Loading and only the router's error
            // screen is shown.
            if (ixriVo != null) {
                reason = currentIxriVoReason
                this@IxriVoViewModel.ixriVo = ixriVo
                mutableState.value = IxriVoViewState.Content(buildContentState(ixriVo))
                // The offers-shown event is sent after the Content state has been published.
                ixriVoScreenAnalytics.sendOffersShown(context, ixriVo, reason)
            } else {
                router.showError()
            }
        }
    }

    /**
     * Uses the validator's isLinkSupported as the predicate for filterLinks on every piece of rich
     * text shown.
     */
    private fun mapRichText(richText: PlusPayRichText): PlusPayRichText {
        return richText.filterLinks(isIxriVoLinkSupportedInteractor::isLinkSupported)
    }

    /**
     * Copies the scenario state with the chosen offer, clears details, and marks the source as
     * COUNTER_OFFERS.
     */
    private fun proceedWithOffer(offer: PlusPayDorsaRen.Offer) {
        val context = contextInteractor.getContext()
        val newState = context.state.copy(
            offer,
            details = null,
            paymentScreenSource = ScenarioState.PaymentScreenSource.COUNTER_OFFERS
        )
        // The new offer is the scenario's before its purchase screen opens (over this one).
        contextInteractor.setContext(context.copy(state = newState))
        PurchaseNavigator(router).handlePurchase(newState)
    }

    // region Actions

    fun onBackClick() {
        closeRouter()
    }

    fun onCloseClick() {
        closeRouter()
    }

    fun onLinkClick(text: String, link: String) {
        ixriVo?.let {
            ixriVoScreenAnalytics.sendLinkClick(contextInteractor.getContext(), it, reason, text, link)
        }
        // The link is always handled; only its analytics event depends on a loaded ixriVo.
        handleIxriVoLinkInteractor.handleLink(link)
    }

    fun onOfferAction(index: Int) {
        ixriVo?.let {
            // The index must be within ixriVo.offers, otherwise the lookup throws. The click event
            // is sent before navigation starts.
            val offer = it.offers[index].offer
            ixriVoScreenAnalytics.sendOfferClick(contextInteractor.getContext(), offer, reason, index)
            proceedWithOffer(offer)
        }
    }

    fun onOfferShown(index: Int) {
        if (!shownOffers.contains(index)) {
            ixriVo?.let {
                val offer = it.offers[index].offer
                ixriVoScreenAnalytics.sendOfferShown(contextInteractor.getContext(), offer, reason, index)
                // The index is recorded only after its event is sent, so a report that arrives
                // before loading is not remembered and can still fire later.
                shownOffers.add(index)
            }
        }
    }

    // endregion
}
