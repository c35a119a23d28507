/*
 * Drives a payment screen that loads offer details, starts a silent payment when those details
 * allow it, and exposes progress as a PaymentState flow. Loading begins in init. An explicit true
 * for isSilentInvoiceAvailable leads to startPayment, while null, false or missing details close
 * the screen through the router. During payment, the facade's 3DS callbacks switch the state
 * between PaymentLoading and Confirmation3ds, and the final PaymentResult picks the success,
 * cancel or error flow. The cancel, close and error exits rewrite the shared scenario context
 * through updateLoading.
 */
package norlerel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import diagnostics.DiagnosticsTracker
import experiments.ExperimentsRepository
import app.context.ContextInteractor
import app.details.OfferDetailsLoader
import app.result.PaymentFacade
import app.result.PaymentResult
import payment.paymentVendor
import app.selrelia.ScenarioState
import analytics.evgen.ScenarioTracker
import selrelia.screens.Router
import uistrings.PlusPayUIStrings
import app.payment.handlers.VelreNexHandler
import errorflow.StartErrorFlowInteractor
import threeds.ThreeDsReporter
import log.TaggedLogger
import payment.success.FlowListener
import app.loading.ui.PlusPaySilentLoadingContent
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import com.yandex.plus.pay.ui.core.api.common.PlusPayStrings
import kotlinx.coroutines.launch

internal class NorleRelViewModel(
    private val contextInteractor: ContextInteractor,
    private val getOfferDetailsInteractor: OfferDetailsLoader,
    private val paymentFacade: PaymentFacade,
    private val successFlowInteractor: FlowListener,
    private val startErrorFlowInteractor: StartErrorFlowInteractor,
    private val startCancelFlowInteractor: VelreNexHandler,
    private val router: Router,
    private val strings: PlusPayStrings,
    private val norleRelScreenAnalytics: ScenarioTracker,
    logger: TaggedLogger,
    analytics3ds: ExperimentsRepository,
    diagnostic3ds: DiagnosticsTracker,
) : ViewModel() {

    /**
     * Built over viewModelScope. The state transitions below call reportChallenge, finish and
     * reset, and onCleared resets it as well.
     */
    private val threeDsReporter = ThreeDsReporter(
        scope = viewModelScope,
        analytics = analytics3ds,
        diagnostics = diagnostic3ds,
        logger = logger,
    )

    /**
     * Starts as Loading before init's coroutine runs. Only this class writes it, and getState
     * exposes the read-only view.
     */
    private val mutableState = MutableStateFlow<PaymentState>(PaymentState.Loading)
    private val state: StateFlow<PaymentState> = mutableState
    fun getState(): StateFlow<PaymentState> = state

    /**
     * Runs on construction, so details are loaded once per instance, and no other call loads them
     * again.
     */
    init {
        loadOfferDetails()
    }

    /**
     * Starts the same error flow as a failed PaymentResult rather than calling pay again.
     */
    fun onErrorRetry() {
        viewModelScope.launch {
            runErrorFlow()
        }
    }

    fun onPayClicked() {
        // Does nothing unless a 3DS challenge is shown. isReady becomes true only here, after the
        // reporter is finished.
        val currentThreeDsState = (state.value as? PaymentState.Confirmation3ds) ?: return
        threeDsReporter.finish()
        mutableState.value = currentThreeDsState.copy(isReady = true)
    }

    fun onBackPressed() {
        viewModelScope.launch {
            // Back during Loading or a challenge cancels. During PaymentLoading it does nothing,
            // so the running pay call decides the outcome.
            when (state.value) {
                is PaymentState.Confirmation3ds,
                is PaymentState.Loading -> {
                    cancelPaymentFlow()
                }
                is PaymentState.PaymentLoading -> {
                }
            }
        }
    }

    private fun cancelPaymentFlow() {
        // Passes true, so the current scenario state is appended to items before the screen
        // closes, as in closeScreen.
        updateLoading(isLoading = true)
        threeDsReporter.reset()
        startCancelFlowInteractor.closeScreen()
    }

    private fun loadOfferDetails() {
        viewModelScope.launch {
            mutableState.value = PaymentState.Loading
            val scenarioContext = contextInteractor.getContext()
            val offer = scenarioContext.state.offer
            val details = getOfferDetailsInteractor.loadDetails(offer)

            // Missing details close the screen before any analytics event is sent.
            if (details == null) {
                closeScreen()
                return@launch
            }

            val isSilentInvoiceAvailable = details.isSilentInvoiceAvailable
            // shouldBeAvailable is false for both null and false.
            norleRelScreenAnalytics.onScreenShown(scenarioContext, shouldBeAvailable = isSilentInvoiceAvailable == true)

            // Only an explicit true starts payment. Null and false both close the screen.
            when {
                isSilentInvoiceAvailable == true -> startPayment()
                isSilentInvoiceAvailable == null -> closeScreen()
                else -> closeScreen()
            }
        }
    }

    private fun startPayment() {
        viewModelScope.launch {
            val scenarioContext = contextInteractor.getContext()
            // Shows PaymentLoading before pay is called.
            showContentState(scenarioContext.state)
            // Each challenge callback shows Confirmation3ds with the challenge URL. Each passed
            // callback returns to PaymentLoading, which also resets the reporter.
            val result = paymentFacade.pay(
                scenarioContext = scenarioContext,
                onThreeDsChallengeRequired = { challenge ->
                    showErrorState(scenarioContext.state, challenge.url)
                },
                onThreeDsChallengePassed = {
                    showContentState(scenarioContext.state)
                },
            )
            when (result) {
                is PaymentResult.Success -> {
                    runSuccessFlow()
                }
                is PaymentResult.Cancel -> {
                    cancelPaymentFlow()
                }
                is PaymentResult.Error -> {
                    runErrorFlow()
                }
            }
        }
    }

    private suspend fun runErrorFlow() {
        // Passes false, so the mode is reset but the current state is not appended to items,
        // unlike the cancel and close paths.
        updateLoading(isLoading = false)
        threeDsReporter.reset()
        startErrorFlowInteractor.start()
    }

    private fun runSuccessFlow() {
        // Leaves the scenario context untouched. It only resets the reporter and notifies the
        // listener.
        threeDsReporter.reset()
        successFlowInteractor.onDismiss()
    }

    /**
     * Stores the challenge URL with isReady false. It becomes true only through
     * onPayClicked.
     */
    private fun showErrorState(scenarioState: ScenarioState, url: String) {
        threeDsReporter.reportChallenge(scenarioState.offer, url)
        mutableState.value = PaymentState.Confirmation3ds(
            url = url,
            isReady = false,
            loadingContent = buildLoadingContent(scenarioState),
        )
    }

    private fun showContentState(scenarioState: ScenarioState) {
        // Clears any recorded challenge, both at payment start and after a passed challenge.
        threeDsReporter.reset()
        mutableState.value = PaymentState.PaymentLoading(
            loadingContent = buildLoadingContent(scenarioState),
        )
    }

    private fun buildLoadingContent(scenarioState: ScenarioState): PlusPaySilentLoadingContent {
        val offer = scenarioState.offer
        // The vendor decides which fields appear. For NATIVE, missing details give empty payment
        // texts and a provider footer. For any other vendor, both texts and the footer are null. A
        // missing tariffOffer id gives an empty offerName.
        val isNativePayment = offer.paymentVendor == PlusPayDorsaRen.Offer.Vendor.NATIVE
        return PlusPaySilentLoadingContent(
            title = strings.get(PlusPayUIStrings.QrInvoiceText),
            offerName = offer.tariffOffer?.id.orEmpty(),
            firstPaymentText = if (isNativePayment) scenarioState.details?.paymentText?.firstPaymentText.orEmpty() else null,
            nextPaymentText = if (isNativePayment) scenarioState.details?.paymentText?.nextPaymentText.orEmpty() else null,
            footerText = strings.get(PlusPayUIStrings.SubscriptionProvider).takeIf { isNativePayment },
        )
    }

    private fun closeScreen() {
        // Unlike cancelPaymentFlow, this does not reset the 3DS reporter.
        updateLoading(isLoading = true)
        router.close()
    }

    override fun onCleared() {
        // Covers teardown while a challenge is still recorded.
        threeDsReporter.reset()
        super.onCleared()
    }

    // Resets the scenario mode and, if requested, appends the current state to the history.
    private fun updateLoading(isLoading: Boolean) {
        // Copies the context and writes it back in a single setContext. Example: with two history
        // items and isLoading true, items grows to three, and the last one is the state before its
        // mode was reset.
        val currentContext = contextInteractor.getContext()
        val currentState = currentContext.state
        val newState = currentContext.state.copy(mode = ScenarioState.Mode.DEFAULT)
        val newItems = if (isLoading) {
            currentContext.items + currentState
        } else {
            currentContext.items
        }
        contextInteractor.setContext(currentContext.copy(state = newState, items = newItems))
    }
}
