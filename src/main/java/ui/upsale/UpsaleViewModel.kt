/*
 * Runs an upsale screen. On creation it loads an upsale for the offer in the current scenario
 * context, then either skips the screen or publishes its content through state. A pay click writes
 * the upsale offer into the shared context and calls the payment facade. The payment result then
 * finishes the flow, starts the error flow or restores the earlier UI state. The 3DS reporter is
 * reset when content is shown, the flow ends, the error flow starts or the screen stops.
 */
package ui.upsale

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import experiments.ExperimentsRepository
import app.context.ContextInteractor
import app.result.isNative
import app.result.PaymentFacade
import app.result.PaymentResult
import app.selrelia.ScenarioState
import app.ui.lists.BenefitItem
import com.yandex.plus.pay.api.model.PlusPayCompositeUpsale
import com.yandex.plus.pay.internal.model.PlusPayRichText
import com.yandex.plus.pay.ui.core.api.common.PlusPayStrings
import diagnostics.DiagnosticsTracker
import errorflow.StartErrorFlowInteractor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import log.TaggedLogger
import model.UpsaleContent
import payment.success.FlowListener
import payment.success.ScreenType
import scenario.analytics.SilentStateListener
import scenario.analytics.UpsaleEventListener
import scenario.analytics.UpsaleInteractor
import threeds.ThreeDsReporter
import uistrings.PlusPayUIStrings

internal class UpsaleViewModel(
    private val getUpsaleInteractor: UpsaleInteractor,
    private val contextInteractor: ContextInteractor,
    private val paymentFacade: PaymentFacade,
    private val successFlowInteractor: FlowListener,
    private val strings: PlusPayStrings,
    private val startErrorFlowInteractor: StartErrorFlowInteractor,
    private val upsaleScreenAnalytics: UpsaleEventListener,
    private val upsaleScreenDiagnostic: SilentStateListener,
    logger: TaggedLogger,
    analytics3ds: ExperimentsRepository,
    diagnostic3ds: DiagnosticsTracker,
) : ViewModel() {

    /**
     * The reporter is given viewModelScope, so any work it launches there is cancelled when this
     * view model is cleared.
     */
    private val diagnosticsReporter = ThreeDsReporter(viewModelScope, analytics3ds, diagnostic3ds, logger)

    /**
     * The state starts as ContentState before loading finishes, and a back press in this state
     * ends the flow.
     */
    private val uiState = MutableStateFlow<UpsaleUiState>(UpsaleUiState.ContentState)
    val state: StateFlow<UpsaleUiState> = uiState

    /**
     * This is set only when loading returns a non-null upsale. Until then, the public handlers
     * send no analytics.
     */
    private var currentUpsale: PlusPayCompositeUpsale? = null
    /**
     * This makes onScreenShown send the impression only once, however often the screen is shown.
     */
    private var impressionSent = false
    /**
     * This is set on a successful payment so that onCleared skips the dismissal event.
     */
    private var paymentCompleted = false

    init {
        loadUpsale()
    }

    /**
     * The context is read before the coroutine starts, so the offer used is the one present at
     * construction.
     */
    private fun loadUpsale() {
        val context = contextInteractor.getContext()
        val scenarioState = context.state
        viewModelScope.launch {
            val upsaleOffer = scenarioState.offer
            val upsale = getUpsaleInteractor.getUpsale(upsaleOffer)

            if (upsale != null) {
                currentUpsale = upsale
                // A native offer with no old subscription remainder skips the screen: only the
                // silent diagnostic is logged and the flow finishes. Any other upsale reports a
                // shown event and publishes Loading with the mapped content.
                if (upsale.offer.isNative() && scenarioState.oldSubscriptionRemainder == null) {
                    upsaleScreenDiagnostic.logSilentState(context)
                    finishFlow()
                } else {
                    upsaleScreenAnalytics.onUpsaleShown(context, upsale)
                    uiState.value = UpsaleUiState.Loading(mapUpsale(upsale))
                }
            } else {
                // With no upsale there is nothing to show, so the flow ends at once.
                finishFlow()
            }
        }
    }

    /**
     * A null legalInfo stays null in the content rather than becoming empty rich text.
     */
    private fun mapUpsale(upsale: PlusPayCompositeUpsale): UpsaleContent {
        val template = upsale.template
        return UpsaleContent(
            title = template.title,
            subtitle = template.subtitle,
            message = template.offerText,
            notice = template.additionalOfferText,
            rejectText = template.rejectButtonText,
            acceptText = template.acceptButtonText,
            benefits = template.benefits.map { BenefitItem(it) },
            imageUrl = template.mainImage.mobileUrl,
            legalInfo = upsale.offer.legalInfo?.let { PlusPayRichText.fromLegalInfo(it) }
        )
    }

    private fun processPayment(upsale: PlusPayCompositeUpsale) {
        // The state is captured before launching, so a cancelled payment returns to exactly the
        // screen the user tapped from.
        val previousState = uiState.value
        viewModelScope.launch {
            val context = contextInteractor.getContext()
            // This keeps the old subscription remainder but swaps in the upsale's offer, clears
            // the purchase state and marks UPSALE as the source. It is stored before paying so
            // readers of the shared context see this state.
            val paymentContext = context.copy(
                state = ScenarioState(
                    offer = upsale.offer,
                    oldSubscriptionRemainder = context.state.oldSubscriptionRemainder,
                    purchaseState = ScenarioState.PurchaseState.EmptyState,
                    paymentScreenSource = ScenarioState.PaymentScreenSource.UPSALE,
                    mode = ScenarioState.Mode.DEFAULT,
                ),
            )
            contextInteractor.setContext(paymentContext)
            // Switching to LoadedContent for the length of the payment makes back presses be
            // ignored until the payment settles.
            showUpsale(upsale)
            // A 3DS challenge switches to ErrorState with the challenge URL, and passing the
            // challenge restores LoadedContent.
            val result = paymentFacade.pay(
                paymentContext,
                onThreeDsChallengeRequired = { diagnostic -> showErrorState(upsale, diagnostic.url) },
                onThreeDsChallengePassed = { showUpsale(upsale) },
            )
            when (result) {
                is PaymentResult.Error -> {
                    upsaleScreenAnalytics.onPaymentError(paymentContext, upsale, result.reason)
                    runStartErrorFlow()
                }

                is PaymentResult.Success -> {
                    paymentCompleted = true
                    upsaleScreenAnalytics.onPaymentSuccess(paymentContext, upsale)
                    finishFlow()
                }

                is PaymentResult.Cancel -> {
                    // A cancel sends no analytics and only undoes the LoadedContent switch.
                    uiState.value = previousState
                }
            }
        }
    }

    private fun showUpsale(upsale: PlusPayCompositeUpsale) {
        diagnosticsReporter.reset()
        uiState.value = UpsaleUiState.LoadedContent(
            mapUpsale(upsale),
            strings[PlusPayUIStrings.UpsalePaymentTitle],
            strings[PlusPayUIStrings.UpsalePaymentSubtitle],
        )
    }

    private fun showErrorState(upsale: PlusPayCompositeUpsale, message: String?) {
        // A null message is reported as an empty string, but the state keeps the null.
        diagnosticsReporter.reportChallenge(upsale.offer, message.orEmpty())
        uiState.value = UpsaleUiState.ErrorState(message)
    }

    private suspend fun runStartErrorFlow() {
        diagnosticsReporter.reset()
        startErrorFlowInteractor.start()
    }

    private fun finishFlow() {
        diagnosticsReporter.reset()
        successFlowInteractor.onScreenSelected(ScreenType.UPSALE)
    }

    fun onScreenShown() {
        val upsale = currentUpsale ?: return
        if (!impressionSent) {
            impressionSent = true
            upsaleScreenAnalytics.onImpression(contextInteractor.getContext(), upsale)
        }
    }

    fun onPayClick() {
        currentUpsale?.let { upsale ->
            upsaleScreenAnalytics.onPayClicked(contextInteractor.getContext(), upsale)
            processPayment(upsale)
        }
    }

    fun onStop() {
        diagnosticsReporter.reset()
    }

    fun startErrorFlow() {
        viewModelScope.launch { runStartErrorFlow() }
    }

    fun onBackPressed() {
        // LoadedContent means a payment is running, so a back press does nothing.
        when (uiState.value) {
            is UpsaleUiState.ContentState, is UpsaleUiState.Loading, is UpsaleUiState.ErrorState -> finishFlow()
            is UpsaleUiState.LoadedContent -> {}
        }
    }

    fun onCloseClick() {
        currentUpsale?.let { upsale ->
            upsaleScreenAnalytics.onCloseClicked(contextInteractor.getContext(), upsale)
        }
        // The flow finishes even when no upsale was loaded. In that case the close event is simply
        // not sent.
        finishFlow()
    }

    override fun onCleared() {
        currentUpsale?.let { upsale ->
            val context = contextInteractor.getContext()
            // The dismissal is sent only without a successful payment. The leave event is sent
            // whenever an upsale was loaded.
            if (!paymentCompleted) {
                upsaleScreenAnalytics.onUpsaleDismissed(context, upsale)
            }
            upsaleScreenAnalytics.onUpsaleLeft(context, upsale)
        }
        super.onCleared()
    }
}
