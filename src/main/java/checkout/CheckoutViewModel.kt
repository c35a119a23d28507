/*
 * Drives a checkout screen. On creation it loads offer details and a mailing-ads agreement in
 * parallel, maps them into a CompositeOfferModel and publishes it through state as
 * ChallengeViewModel values. Pay clicks and payment-method clicks resolve a payment method id,
 * binding a new card, SBP token or YB card when needed, and hand the scenario context to
 * PaymentFacade. The facade's 3DS callbacks switch state between Error and ChallengeViewState.
 * offerDetails and mailingAdsAgreement are filled by the loading coroutine and read by later UI
 * events, and every payment outcome handler resets the ThreeDsReporter.
 */
package checkout

import plus.pay.checkout.MailingAdsAgreementPort
import plus.pay.checkout.OpenYbCardUseCase
import pay.scenario.mailing.ScenarioListener
import selrelia.PaymentArguments
import binding.BindNewCardInteractor
import binding.BindNewSbpTokenInteractor
import app.payment.handlers.VelreNexHandler
import diagnostics.DiagnosticsTracker
import errorflow.StartErrorFlowInteractor
import experiments.ExperimentsRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import com.yandex.plus.pay.internal.model.PlusPayCompositeOfferDetails
import com.yandex.plus.pay.internal.model.PlusPayMailingAdsAgreement
import com.yandex.plus.pay.ui.core.api.common.PlusPayStrings
import com.yandex.plus.pay.ui.core.api.config.PlusPayUrlLauncher
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import log.TaggedLogger
import logging.LogTags
import app.payment6.containsPaymentMethod
import app.payment6.firstPaymentMethod
import app.payment6.isNewPaymentMethod
import selrelia.screens.Router
import adapters.CompositeOfferModel
import adapters.findFirstEnabled
import app.details.OfferDetailsLoader
import app.details.findPaymentMethod
import app.result.PaymentFacade
import app.result.PaymentResult
import app.result.isNativeRub
import payment.paymentVendor
import uistrings.PlusPayUIStrings
import app.selrelia.ScenarioContext
import app.selrelia.ScenarioState
import app.context.ContextInteractor
import payment.success.FlowListener
import threeds.ThreeDsReporter
import richtext.RichTextOptions

internal class CheckoutViewModel(
    private val arguments: PaymentArguments,
    private val contextInteractor: ContextInteractor,
    private val getOfferDetailsInteractor: OfferDetailsLoader,
    private val bindNewCardInteractor: BindNewCardInteractor,
    private val bindNewSbpTokenInteractor: BindNewSbpTokenInteractor,
    private val openYbCardInteractor: OpenYbCardUseCase,
    private val paymentFacade: PaymentFacade,
    private val successFlowInteractor: FlowListener,
    private val startCancelFlowInteractor: VelreNexHandler,
    private val startErrorFlowInteractor: StartErrorFlowInteractor,
    private val mailingAdsAgreementInteractor: MailingAdsAgreementPort,
    private val checkoutContentFactory: CompositeOfferMapper,
    private val checkoutScreenAnalytics: ScenarioListener,
    private val router: Router,
    private val urlLauncher: PlusPayUrlLauncher,
    private val strings: PlusPayStrings,
    private val logger: TaggedLogger,
    analytics3ds: ExperimentsRepository,
    diagnostic3ds: DiagnosticsTracker,
) : ViewModel() {

    /**
     * Set only by startLoading once details load; until then onPaymentMethodClicked drops every
     * click.
     */
    private var offerDetails: PlusPayCompositeOfferDetails? = null
    /**
     * Holds the loaded agreement, then the user's checkbox choice. It stays null if loading
     * returned null, and it is saved only after a successful payment.
     */
    private var mailingAdsAgreement: PlusPayMailingAdsAgreement? = null
    /**
     * Runs in viewModelScope, so its work ends with the ViewModel. Success, error, cancel, back
     * press, error-state display and clearing all call reset on it.
     */
    private val threeDsHandler = ThreeDsReporter(
        viewModelScope,
        analytics3ds,
        diagnostic3ds,
        logger,
    )

    /**
     * Every screen transition replaces the whole value, while checkbox and method selection edit
     * it through compareAndSet loops.
     */
    private val mutableState = MutableStateFlow<ChallengeViewModel>(ChallengeViewModel.Loading)
    val state: StateFlow<ChallengeViewModel> = mutableState
    /**
     * Makes screen-shown analytics fire at most once per ViewModel, however often the view
     * reappears.
     */
    private var analyticsShown = false

    init {
        startLoading()
    }

    /**
     * Sends screen-closed analytics and resets the 3DS reporter whenever the ViewModel is cleared,
     * whichever way the flow ended.
     */
    override fun onCleared() {
        checkoutScreenAnalytics.onScreenClosed(contextInteractor.getContext())
        threeDsHandler.reset()
        super.onCleared()
    }

    fun onScreenShown() {
        if (!analyticsShown) {
            analyticsShown = true
            checkoutScreenAnalytics.onScreenShown(contextInteractor.getContext())
        }
    }

    /**
     * Holds only the coroutine started by onPayClicked. It completes once processOffer has
     * launched its own coroutine, so it blocks repeat taps only while a method is being resolved
     * or bound.
     */
    private var agreementJob: Job? = null

    fun onPayClicked() {
        val model = state.value.model
        if (agreementJob?.isActive == true) return
        if (model == null) return
        checkoutScreenAnalytics.onPayClicked(
            contextInteractor.getContext(),
            model.buttonText,
            mailingAdsAgreement,
        )
        agreementJob = viewModelScope.launch {
            val context = contextInteractor.getContext()
            val scenario = context.state
            // Only NATIVE offers get a concrete payment method id written into the scenario;
            // Google Play and unknown vendors pay with the context unchanged.
            when (scenario.offer.paymentVendor) {
                PlusPayDorsaRen.Offer.Vendor.NATIVE -> {
                    val paymentMethodId = resolvePaymentMethodIdAsync(scenario)
                    // A null id, for example when a bind call returns null, ends the tap without
                    // paying and leaves state as it was.
                    if (paymentMethodId != null) {
                        processOffer(
                            context.copy(state = scenario.copy(paymentMethodId = paymentMethodId)),
                            model,
                        )
                    }
                }
                PlusPayDorsaRen.Offer.Vendor.GOOGLE_PLAY,
                PlusPayDorsaRen.Offer.Vendor.UNKNOWN,
                -> processOffer(context, model)
            }
        }
    }

    fun onPayButtonClicked() {
        checkoutScreenAnalytics.onPayButtonClicked(contextInteractor.getContext())
        cancelIfActive()
    }

    fun onStateRefresh() {
        cancelIfActive()
    }

    fun dismissDialog() {
        // Acts only while a 3DS challenge is on screen; in any other state the call is ignored.
        val state = state.value as? ChallengeViewModel.ChallengeViewState ?: return
        threeDsHandler.finish()
        mutableState.value = state.copy(
            action = true,
        )
    }

    fun onMailingAdsChecked(isChecked: Boolean) {
        logger.info(
            LogTags.SELRELIA,
            "Mailing ads agreement status changed: isChecked=$isChecked, logic=${mailingAdsAgreement?.textLogic}",
        )
        // copy on a null agreement stays null, so before loading the choice only reaches the UI
        // state.
        mailingAdsAgreement = mailingAdsAgreement?.copy(isChecked = isChecked)
        // Retries until compareAndSet wins, so a concurrent state write is not overwritten from a
        // stale snapshot; withMailingAdsChecked always applies to the current value.
        while (true) {
            val old = mutableState.value
            val newSnap = old.withMailingAdsChecked(isChecked)
            if (mutableState.compareAndSet(old, newSnap)) return
        }
    }

    fun onPaymentMethodClicked(paymentMethodId: String) {
        // method is null for an id the details don't know, which only leaves bankName null in
        // analytics.
        val details = offerDetails ?: return
        val method = details.findPaymentMethod(paymentMethodId)
        val snap = state.value.model ?: return
        logger.info(
            LogTags.SELRELIA,
            "Payment method is clicked: $paymentMethodId",
        )
        checkoutScreenAnalytics.onPaymentMethodClicked(
            contextInteractor.getContext(),
            snap.paymentMethodIds(),
            paymentMethodId,
            method?.bankName,
        )
        // Same compareAndSet retry as the checkbox, marking the clicked id on the latest state.
        while (true) {
            val s = mutableState.value
            if (mutableState.compareAndSet(s, s.withPaymentMethod(paymentMethodId))) break
        }
        // Existing methods only change the selection. New ones start binding and, if an id comes
        // back, pay straight away with the freshest model, falling back to the snapshot taken at
        // click time.
        if (details.isNewPaymentMethod(paymentMethodId)) {
            viewModelScope.launch {
                val context = contextInteractor.getContext()
                val scenario = context.state
                val bound = resolvePaymentMethodIdAsync(scenario)
                if (bound != null) {
                    processOffer(
                        context.copy(state = scenario.copy(paymentMethodId = bound)),
                        state.value.model ?: snap,
                    )
                }
            }
        }
    }

    /**
     * Accepts change notifications but does nothing with them; selection is tracked through
     * onPaymentMethodClicked.
     */
    fun onPaymentMethodChanged(paymentMethodId: String?) = Unit

    fun onScreenSelected() {
        viewModelScope.launch { startErrorFlow() }
    }

    /**
     * Handles a Cancel payment result. It returns to the plain Loaded screen with the current
     * model, or closes the router when there is no model.
     */
    private fun handleBackPressed() {
        threeDsHandler.reset()
        val snap = state.value.model
        if (snap != null) {
            mutableState.value = ChallengeViewModel.Loaded(snap)
        } else {
            router.close()
        }
    }

    private fun cancelFlow() {
        threeDsHandler.reset()
        startCancelFlowInteractor.closeScreen()
    }

    private fun finishSuccessFlow() {
        threeDsHandler.reset()
        successFlowInteractor.onDismiss()
    }

    private fun startLoading() {
        viewModelScope.launch {
            mutableState.value = ChallengeViewModel.Loading
            val context = contextInteractor.getContext()
            // Details and agreement load concurrently, but only details are required to continue.
            val details = async { getOfferDetailsInteractor.loadDetails(context.state.offer) }
            val agreement = async { mailingAdsAgreementInteractor.load() }
            // The last non-null method id in the scenario items wins over the argument, and each
            // is kept only if the loaded offer still contains it. For example, item ids [a, null,
            // b] give b; if the offer lacks b the argument is tried, otherwise null is passed.
            val selectedId = context.items.lastOrNull { it.paymentMethodId != null }?.paymentMethodId
            val arg = arguments.selectedMethodId
            // Null details abort loading into the error flow, leaving state at Loading and the
            // agreement unawaited.
            val offer = details.await() ?: run {
                startErrorFlowInteractor.start()
                return@launch
            }
            offerDetails = offer
            val agreementResult = agreement.await()
            val native = context.state.offer.isNativeRub()
            val validId = selectedId?.takeIf { offer.containsPaymentMethod(it) }
            val initial = validId ?: arg?.takeIf { offer.containsPaymentMethod(it) }
            val model = checkoutContentFactory.mapOffer(
                offer = offer,
                shouldShowRegionalMarker = native,
                agreement = agreementResult,
                selectedPaymentOptionId = initial,
                htmlParsed = RichTextOptions { _, url -> urlLauncher.a(url) },
            )
            checkoutScreenAnalytics.onLoaded(contextInteractor.getContext(), agreementResult)
            // Group analytics are sent only when the mapped model has at least one payment method
            // group.
            if (model.paymentMethodsList.isNotEmpty()) {
                offer.paymentMethodsGroups.forEach {
                    checkoutScreenAnalytics.onGroup(contextInteractor.getContext(), it)
                }
            }
            mailingAdsAgreement = agreementResult
            mutableState.value = ChallengeViewModel.Loaded(model)
        }
    }

    private suspend fun startErrorFlow() {
        threeDsHandler.reset()
        startErrorFlowInteractor.start()
    }

    private suspend fun saveMailingAdsAgreement() {
        mailingAdsAgreementInteractor.save(mailingAdsAgreement)
    }

    /**
     * Picks the first enabled item of the current model and looks it up in the scenario's details.
     * It falls back to the details' first method when there is no model, no enabled item or no
     * match. New-card, YB-card and SBP types are bound first and yield the new id or null, while
     * existing CARD and SBP methods return their own id. A null method is treated like NEW_CARD.
     */
    private suspend fun resolvePaymentMethodIdAsync(scenario: ScenarioState): String? {
        val currentModel = state.value.model
        val method = currentModel
            ?.let { it.findFirstEnabled()?.id }
            ?.let { scenario.details?.findPaymentMethod(it) }
            ?: scenario.details?.firstPaymentMethod()
        return when (method?.type) {
            null, PlusPayCompositeOfferDetails.PaymentMethod.Type.NEW_CARD -> bindNewCardInteractor.bind(scenario)?.id
            // Any non-String result from openYbCard becomes null, which cancels the payment.
            PlusPayCompositeOfferDetails.PaymentMethod.Type.NEW_YB_CARD -> openYbCardInteractor.openYbCard(scenario) as? String
            PlusPayCompositeOfferDetails.PaymentMethod.Type.NEW_SBP -> bindNewSbpTokenInteractor.bind(scenario)?.id
            PlusPayCompositeOfferDetails.PaymentMethod.Type.CARD,
            PlusPayCompositeOfferDetails.PaymentMethod.Type.SBP,
            -> method?.id
        }
    }

    /**
     * Flattens every group's items in order, for click analytics.
     */
    private fun CompositeOfferModel.paymentMethodIds(): List<String?> {
        return paymentMethodsList.flatMap { it.items }.map { it.id }
    }

    /**
     * PaymentFacade calls this when 3DS is required and passes the challenge URL as
     * paymentMethodId. The URL is stored in offerImageUrl with action false.
     */
    private fun showCheckoutOffer(
        offer: PlusPayDorsaRen.Offer,
        model: CompositeOfferModel,
        paymentMethodId: String,
    ) {
        threeDsHandler.reportChallenge(offer, paymentMethodId)
        mutableState.value = ChallengeViewModel.ChallengeViewState(
            model = model,
            arrowBackground = strings.get(PlusPayUIStrings.CheckoutPaymentTitle),
            promoIcon = strings.get(PlusPayUIStrings.CheckoutPaymentSubtitle),
            offerImageUrl = paymentMethodId,
            action = false,
        )
    }

    /**
     * Used both while a payment runs and after a 3DS challenge passes; cancelIfActive ignores
     * cancel requests in this state.
     */
    private fun showErrorState(model: CompositeOfferModel) {
        threeDsHandler.reset()
        mutableState.value = ChallengeViewModel.Error(
            model = model,
            title = strings.get(PlusPayUIStrings.CheckoutPaymentTitle),
            action = strings.get(PlusPayUIStrings.CheckoutPaymentSubtitle),
        )
    }

    private fun processOffer(
        context: ScenarioContext,
        model: CompositeOfferModel,
    ) {
        viewModelScope.launch {
            // Entering Error before paying means onPayButtonClicked and onStateRefresh cannot
            // cancel a running payment unless a 3DS challenge is showing.
            showErrorState(model)
            val result = paymentFacade.pay(
                scenarioContext = context,
                onThreeDsChallengeRequired = { result -> showCheckoutOffer(context.state.offer, model, result.url) },
                onThreeDsChallengePassed = { showErrorState(model) },
            )
            when (result) {
                is PaymentResult.Success -> {
                    // The agreement is persisted only on success, before the success flow is
                    // dismissed.
                    saveMailingAdsAgreement()
                    finishSuccessFlow()
                }
                is PaymentResult.Error -> startErrorFlow()
                is PaymentResult.Cancel -> handleBackPressed()
            }
        }
    }

    /**
     * Loading, Loaded and challenge states close the screen through the cancel interactor.
     */
    private fun cancelIfActive() {
        when (state.value) {
            is ChallengeViewModel.Loading,
            is ChallengeViewModel.Loaded,
            is ChallengeViewModel.ChallengeViewState,
            -> cancelFlow()
            // Cancelling is ignored while in this state.
            is ChallengeViewModel.Error -> Unit
        }
    }
}
