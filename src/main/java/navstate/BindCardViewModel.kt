/*
 * A ViewModel that drives a card-binding screen in one of three modes, chosen in bindCard from the
 * NavState subtype: confirming a session token or running the LiveCardPresenter (TargetState),
 * binding a new card through the CardPresenter (FlagsState), or a card-input flow whose results go
 * to screenState and the select callbacks (ToggleState). Each start method sets useSdkFlow and
 * challengeInProgress, and the getChallenge* getters read these flags to pick the LiveData to
 * return, so the view should fetch them only after bindCard. The screen layout is fetched in a
 * coroutine and emitted, with its variables, to a replaying shared flow. Later user actions for
 * the same NavState go through handleBindType.
 */
package navstate

import Ck.f_2
import J9.z4_2
import X8.b_2
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import paymentapi.PaymentApi
import app.assets.DivDataWithVariables
import app.card.CardPresenter
import app.license.FetchResourcesUseCase
import app.money.CardForm
import app.payment2.ResultCallback
import app.payment8.BoundCard
import app.payment8.CardBrand
import app.payment8.PaymentError
import app.payment8.PaymentMethod
import app.payment8.PaymentMethodSource
import app.payment8.PaymentScreen
import app.payment8.SessionToken
import callbacks.EventReporterProvider
import callbacks.PaymentCallbacksHolder
import cardinput.CardInputInfo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import nfc.CardFormatter
import payment.AnalyticsEvents
import payment.EventReporter
import payment.MethodName
import payment.presenter.LiveCardPresenter
import payment.result.PaymentCallback
import payment.state.ButtonController
import payment.state.CardApi
import payment.state.PaymentChallengeEvent
import payment.state.PaymentStatus

internal class BindCardViewModel(
    private val fetchUseCase: FetchResourcesUseCase,
    private val eventReporter: EventReporter,
    private val paymentApi: PaymentApi,
) : ViewModel() {
    /**
     * In bindCard and startNewCardFlow a parameter of the same name hides this field;
     * startPaymentFlow and cancelChallenge do use this presenter.
     */
    private val challengeHandler by lazy { LiveCardPresenter(eventReporter) }
    private val cardInputHandler by lazy { CardPresenter(eventReporter) }

    /**
     * Starts true and is set true again by bindCard; emitScreenState is the only place that clears
     * it.
     */
    private val loadingState = MutableLiveData(true)
    private val screenState = MutableLiveData<PaymentChallengeEvent.Web3dsState>()
    /**
     * Set to Idle before a submit, then to Error or Card with the submit result.
     */
    private val errorState = MutableLiveData<PaymentStatus.ScreenState>()

    private val submitEnabled = MutableLiveData(true)

    /**
     * These three are filled only in token-confirmation mode, by confirmPayment and by the
     * listener set in startPaymentFlow.
     */
    private val challengeState = MutableLiveData<PaymentStatus.ScreenState>()
    private val challengeFlow = MutableLiveData<ButtonController.ButtonState>()
    private val challengeStatus = MutableLiveData<PaymentChallengeEvent.Web3dsState>()

    private var useSdkFlow = false
    private var challengeInProgress = false

    /**
     * Set only by startSavedCardFlow. It decides whether submitCardInput submits through the API
     * or hands the card to showSelectedMethodCallback, and it gates isPaymentReady and
     * onCardInputStateChanged.
     */
    private var cardSelected = false

    /**
     * The last method passed to paymentMethodCallback, used to skip repeats of the same method.
     */
    private var lastCardInfo: PaymentMethod? = null
    private var paymentToken: String? = null
    private var paymentSystem: CardBrand = CardBrand.Unknown
    /**
     * submitCardInput throws unless this is CARD_NUMBER_VALID or CARD_DETAILS_VALID, so
     * onCardInputStateChanged must keep it current.
     */
    private var cardInputState: CardForm.CardInputState = CardForm.CardInputState.CARD_NUMBER

    private var showSelectFragmentCallback: (() -> Unit)? = null
    private var showSelectedMethodCallback: ((PaymentMethodSource) -> Unit)? = null
    private var paymentMethodCallback: ((PaymentMethod) -> Unit)? = null

    private var cardFormatter: CardFormatter? = null

    private var initialValidity: Boolean? = null

    /**
     * reportError is passed in, and the result goes to every fetchUseCase.fetch call.
     */
    private val parsingEnvironment = b_2(::reportError)
    /**
     * replay = 1 lets a collector that subscribes after the emit still get the latest layout. The
     * extra buffer slot lets emit return without waiting for a slow collector.
     */
    private val screenStateFlow = MutableSharedFlow<DivDataWithVariables>(replay = 1, extraBufferCapacity = 1)

    fun getScreenStateFlow(): f_2<DivDataWithVariables> = screenStateFlow
    /**
     * The formatter is created on the first call and cached. Later calls build a provider object
     * but do not use it.
     */
    fun getCardFormatter(): CardFormatter {
        val provider = object : EventReporterProvider {
            override fun getEventReporter(): EventReporter = eventReporter
        }

        return cardFormatter ?: CardFormatter(provider).also {
            cardFormatter = it
        }
    }
    fun getErrorState() = errorState
    fun getScreenState() = screenState
    fun getSubmitEnabled(): LiveData<Boolean> = submitEnabled
    fun getLoadingState(): LiveData<Boolean> = loadingState

    // The source depends on the active flow: SDK card binding, token confirmation or the card presenter.
    fun getChallengeState(): LiveData<*> = when {
        useSdkFlow -> cardInputHandler.getShowState()
        challengeInProgress -> challengeState
        else -> challengeHandler.getScreenState()
    }

    fun getChallengeFlow(): LiveData<*> = when {
        useSdkFlow -> cardInputHandler.getCardState()
        challengeInProgress -> challengeFlow
        else -> challengeHandler.getButtonState()
    }

    fun getChallengeErrors(): LiveData<*> = when {
        useSdkFlow -> cardInputHandler.getProcessState()
        challengeInProgress -> challengeStatus
        else -> challengeHandler.getWeb3dsState()
    }

    /**
     * TargetState runs the presenter's pending action, FlagsState runs the card presenter's
     * pending callback, and ToggleState submits the input; null or any other state throws
     * IllegalStateException.
     */
    fun handleBindType(bindType: NavState?, cardInput: CardInputInfo?) = when (bindType) {
        is NavState.TargetState -> cancelChallenge()
        is NavState.FlagsState -> cancelNewCard()
        is NavState.ToggleState -> submitCardInput(cardInput)
        else -> error("Unsupported BindType: $bindType")
    }

    fun toggleSubmitEnabled() {
        // A null value is left unchanged; otherwise the flag flips, e.g. true becomes false.
        submitEnabled.value?.let { submitEnabled.value = !it }
    }

    fun isPaymentReady(): Boolean = cardSelected && isCardDetailsValid(cardInputState)

    private fun cancelChallenge() {
        challengeHandler.runPendingAction()
    }

    fun cancelNewCard() {
        cardInputHandler.runPendingCallback()
    }

    /**
     * CARD_NUMBER_VALID only moves the input forward and does nothing when cardInput is null.
     * CARD_DETAILS_VALID either submits the card or passes it on as a source. Any other state
     * throws.
     */
    private fun submitCardInput(cardInput: CardInputInfo?) {
        when (cardInputState) {
            CardForm.CardInputState.CARD_NUMBER_VALID -> cardInput?.onNumberValid()
            CardForm.CardInputState.CARD_DETAILS_VALID -> {
                // postValue is used so that these updates reach observers on the main thread,
                // whatever thread the result callbacks run on.
                errorState.postValue(PaymentStatus.ScreenState.ScreenStateIdle)
                if (!cardSelected) paymentApi.getCardApi().submitCard(object : ResultCallback<PaymentError, BoundCard> {
                    override fun onError(error: PaymentError) {
                        screenState.postValue(PaymentChallengeEvent.Web3dsState.Web3dsStateHide)
                        errorState.postValue(PaymentStatus.ScreenState.ScreenStateError(error))
                        // Both outcomes schedule resetStateDelayed, so the select screen comes
                        // back 1500 ms after the result.
                        resetStateDelayed()
                    }
                    override fun onSuccess(value: BoundCard) {
                        errorState.postValue(PaymentStatus.ScreenState.ScreenStateCard(value))
                        screenState.postValue(PaymentChallengeEvent.Web3dsState.Web3dsStateHide)
                        resetStateDelayed()
                    }
                }) else {
                    val source = PaymentMethodSource.FACTORY.fromCard(cardInput?.newCard ?: error("Valid state without correct payment option"))
                    // Requires setSelectCallbacks to have run first; otherwise this throws a
                    // NullPointerException.
                    showSelectedMethodCallback!!.invoke(source)
                }
            }
            else -> error("Illegal card input state")
        }
    }

    private fun reportError(it: Exception) {
        // Exceptions without a message are reported by their toString.
        eventReporter.reportError(AnalyticsEvents.errorFormatter.format(it.message ?: it.toString()))
    }

    /**
     * Clears loading before emitting. The layout variables are all strings: fixed starting values
     * for button, error, animation and checkbox, plus flags from the arguments. For example,
     * showBackButton = false gives "invisible", while showCheckbox = false gives "gone".
     */
    private suspend fun emitScreenState(divData: z4_2, isPayment: Boolean, showBackButton: Boolean, showCheckbox: Boolean, isLightTheme: Boolean) {
        loadingState.postValue(false)

        val variables = listOf(
            "isLightTheme" to isLightTheme.toString(),
            "card_input_screen_is_payment" to isPayment.toString(),
            "card_input_screen_button_state" to "number",
            "card_input_screen_error_state" to "none",
            "card_input_screen_anim_div_state" to "gone",
            "card_input_screen_checkbox_value" to "true",
            "card_input_screen_pay_button_text" to "Pay 100p",
            "card_input_screen_back_button_div_state" to if (showBackButton) "visible" else "invisible",
            "card_input_screen_checkbox_state" to if (showCheckbox) "visible" else "gone",
        )

        screenStateFlow.emit(DivDataWithVariables(divData, variables))
    }

    private fun launchScreenUpdate(isLightTheme: Boolean, isPayment: Boolean, showBackButton: Boolean, showCheckbox: Boolean) {
        // Runs in viewModelScope, so a fetch that is still pending is cancelled when the ViewModel
        // is cleared.
        viewModelScope.launch {
            emitScreenState(fetchUseCase.fetch(isPayment, parsingEnvironment), isPayment, showBackButton, showCheckbox, isLightTheme)
        }
    }

    fun resetStateDelayed() {
        // Posts to the main looper and reads showSelectFragmentCallback when the delay ends, so a
        // callback replaced in the meantime is the one that runs. The post is not cancelled in
        // onCleared.
        Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
            override fun run() {
                showSelectFragmentCallback?.invoke()
            }
        }, 1500)
    }

    private fun isCardDetailsValid(cardInputState: CardForm.CardInputState) = cardInputState == CardForm.CardInputState.CARD_DETAILS_VALID
    /**
     * Stores the state, then acts only when the details are valid and cardSelected is true. The
     * callback fires once for each distinct method: a second CARD_DETAILS_VALID with an equal card
     * returns early. A valid state with no newCard throws.
     */
    fun onCardInputStateChanged(state: CardForm.CardInputState, cardInput: CardInputInfo) {
        cardInputState = state
        val paymentMethod = if (isCardDetailsValid(state) && cardSelected) PaymentMethodSource.FACTORY.fromCard(cardInput.newCard
            ?: error("Valid card state without card number")).method.also {
            if (lastCardInfo != it) lastCardInfo = it
            else return
        } else return

        paymentMethodCallback?.invoke(paymentMethod)
    }

    fun setPaymentToken(token: String?) {
        paymentToken = token
    }

    fun setSelectCallbacks(
        showSelectFragmentCallback: () -> Unit,
        showSelectedMethodCallback: (PaymentMethodSource) -> Unit,
        paymentMethodCallback: (PaymentMethod) -> Unit
    ) {
        this.showSelectFragmentCallback = showSelectFragmentCallback
        this.showSelectedMethodCallback = showSelectedMethodCallback
        this.paymentMethodCallback = paymentMethodCallback
    }

    fun setOpenSelectCallback(showOpenSelectCallback: () -> Unit) {
        // Replaces only the select-screen callback and keeps the other two.
        showSelectFragmentCallback = showOpenSelectCallback
    }

    fun setPaymentSystem(system: CardBrand) {
        paymentSystem = system
    }

    fun setInitialValidity(isValid: Boolean) {
        // Only the first call takes effect; later calls are ignored.
        if (initialValidity == null) {
            initialValidity = isValid
        }
    }

    fun bindCard(
        isLightTheme: Boolean,
        bindType: NavState?,
        paymentCallbacksHolder: PaymentCallbacksHolder,
        cardInput: CardForm,
        challengeHandler: PaymentApi.ChallengeHandler?
    ) {
        // Loading is turned on before dispatch. A null or unknown bindType turns nothing else on,
        // so loading stays true.
        loadingState.postValue(true)
        when (bindType) {
            is NavState.TargetState -> startPaymentFlow(isLightTheme, bindType.label, paymentCallbacksHolder, cardInput)
            is NavState.FlagsState -> startNewCardFlow(
                isLightTheme,
                paymentCallbacksHolder,
                cardInput,
                checkNotNull(challengeHandler),
                bindType.top,
                bindType.bottom
            )
            is NavState.ToggleState -> startSavedCardFlow(isLightTheme, bindType.front, paymentCallbacksHolder, bindType.top, cardInput)
            else -> {}
        }
    }

    /**
     * isPayment sets useSdkFlow, cardSelected and the checkbox's visibility all at once. The
     * listener clears the input on showProgress and routes redirect, close and URL events into
     * screenState with setValue, which requires the main thread.
     */
    private fun startSavedCardFlow(
        isLightTheme: Boolean,
        isPayment: Boolean, paymentCallbacksHolder: PaymentCallbacksHolder, showBackButton: Boolean,
        cardInput: CardForm
    ) {
        useSdkFlow = isPayment
        cardSelected = isPayment

        launchScreenUpdate(isLightTheme, isPayment, showBackButton, isPayment)
        paymentCallbacksHolder.setListener(object : PaymentScreen {
            override fun showProgress() {
                cardInput.clear()
            }

            override fun hideProgress() {
            }

            override fun showError(mobilePaymentChallenge: MethodName) {
            }

            override fun showMessage(challengeType: String) {
            }

            override fun showRedirect(url: Uri, trustedUrls: List<String>) {
                screenState.value = PaymentChallengeEvent.Web3dsState.Web3dsStateChallenge(url, trustedUrls)
            }

            override fun close() {
                screenState.value = PaymentChallengeEvent.Web3dsState.Web3dsStateHide
            }

            override fun openUrl(url: Uri) {
                screenState.value = PaymentChallengeEvent.Web3dsState.Web3dsStateUrl(url)
            }
        })
    }

    private fun startNewCardFlow(
        isLightTheme: Boolean,
        paymentCallbacksHolder: PaymentCallbacksHolder, cardInput: CardForm, challengeHandler: PaymentApi.ChallengeHandler,
        showBackButton: Boolean, showCheckbox: Boolean
    ) {
        // Sets the flag first, so the getChallenge* getters return the card presenter's LiveData
        // from here on.
        useSdkFlow = true
        cardInputHandler.setProcessing(false)
        launchScreenUpdate(isLightTheme, true, showBackButton, showCheckbox)
        cardInputHandler.setProcessing(true)

        // The handler is wrapped so that, when the presenter starts a payment, it confirms a
        // CardBinding method.
        cardInputHandler.setPayment(ChallengeCallback(challengeHandler))
        cardInputHandler.bindCardInput(cardInput)
        paymentCallbacksHolder.setListener(cardInputHandler.getListener())
    }

    /**
     * A non-blank token selects confirmation mode and returns early: no layout is fetched, and
     * events go to challengeStatus. A null or blank token fetches a non-payment layout with no
     * back button and no checkbox, and then drives the presenter field.
     */
    private fun startPaymentFlow(
        isLightTheme: Boolean,
        token: String?,
        paymentCallbacksHolder: PaymentCallbacksHolder,
        cardInput: CardForm
    ) {
        useSdkFlow = false

        if (!token.isNullOrBlank()) {
            // Set before the listener and the confirm call, so the getters already return the
            // confirmation LiveData when results arrive.
            challengeInProgress = true
            paymentCallbacksHolder.setListener(object : PaymentScreen {
                override fun showProgress() {}
                override fun hideProgress() {}

                override fun showError(mobilePaymentChallenge: MethodName) {}
                override fun showMessage(challengeType: String) {}

                override fun showRedirect(url: Uri, trustedUrls: List<String>) {
                    challengeStatus.value = PaymentChallengeEvent.Web3dsState.Web3dsStateChallenge(url, trustedUrls)
                }

                override fun close() {
                    challengeStatus.value = PaymentChallengeEvent.Web3dsState.Web3dsStateHide
                }

                override fun openUrl(url: Uri) {
                    challengeStatus.value = PaymentChallengeEvent.Web3dsState.Web3dsStateUrl(url)
                }
            })
            confirmPayment(token)
            return
        }

        launchScreenUpdate(isLightTheme, false, false, false)
        challengeInProgress = false

        // Adapts the card API so that the presenter's fetch submits the card and passes the
        // completion straight through.
        challengeHandler.setApi(object : CardApi {
            override fun fetch(completion: ResultCallback<PaymentError, BoundCard>) {
                paymentApi.getCardApi().submitCard(completion)
            }
        })
        challengeHandler.bind(cardInput)
        paymentCallbacksHolder.setListener(challengeHandler.listener)
    }

    private fun confirmPayment(token: String) {
        // Both values are reset to idle before confirm, so stale results from an earlier attempt
        // do not show.
        challengeState.value = PaymentStatus.ScreenState.ScreenStateIdle
        challengeFlow.value = ButtonController.ButtonState.ButtonStateIdle
        // Both outcomes hide the challenge and then post the result with setValue, so the
        // completion must run on the main thread.
        paymentApi.getCardApi().confirm(SessionToken(token), object : ResultCallback<PaymentError, BoundCard> {
            override fun onError(error: PaymentError) {
                challengeStatus.value = PaymentChallengeEvent.Web3dsState.Web3dsStateHide
                challengeState.value = PaymentStatus.ScreenState.ScreenStateError(error)
            }

            override fun onSuccess(value: BoundCard) {
                challengeStatus.value = PaymentChallengeEvent.Web3dsState.Web3dsStateHide
                challengeState.value = PaymentStatus.ScreenState.ScreenStateCard(value)
            }
        })
    }

    /**
     * True only after setPaymentSystem(CardBrand.MIR); the value starts as Unknown.
     */
    fun isMirPayment(): Boolean = paymentSystem == CardBrand.MIR

    override fun onCleared() {
        // Reading the lazy presenter here creates it if it was never used.
        challengeHandler.cancel()
        super.onCleared()
    }

    /**
     * Bridges the card presenter's start call to the external handler, passing null as the second
     * confirm argument.
     */
    private class ChallengeCallback(private val challengeHandler: PaymentApi.ChallengeHandler) : PaymentCallback {
        override fun start(completion: ResultCallback<PaymentError, BoundCard>) {
            challengeHandler.confirm(PaymentMethod.CardBinding, null, completion)
        }
    }
}
