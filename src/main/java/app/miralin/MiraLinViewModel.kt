/*
 * Drives a CVV confirmation screen. init stores the arguments and text source, then loads a JSON
 * layout and publishes its "templates" and "card" objects on actionEvents, loading a fallback
 * layout when applying the first one fails. The card view registers itself through attachCvvInput,
 * which also publishes Valid or Invalid on uiState. An action link containing "apply_cvv" calls
 * start, which either gives paymentApi to that view for a card flow or asks the coordinator to pay
 * with a saved method. Coordinator outcomes go to actionEvents as success or error results, or to
 * cvvResult as 3-D Secure show and hide events.
 */
package app.miralin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout3.CvvInputView
import app.checkout3.RenderData
import app.license.FetchMiraLinUseCase
import com.midalor.skazbuka.R
import app.payment2.ResultCallback
import app.payment8.ChallengeAction
import app.payment8.PaymentError
import app.payment8.PaymentMethod
import paymentapi.PaymentApi
import paymentapi.PaymentCoordinator
import payment.contract.PaymentChallengeEvent.Web3dsState as ChallengeEvent
import app.paymentstate.CvvInputState
import app.resources3.ResourceProvider
import payment.flow.StringResources as TextProvider
import action.ActionFlowReceiver
import android.net.Uri
import kotlinx.coroutines.launch
import org.json.JSONObject
import payment.AnalyticsEvents
import payment.CardScreenType
import payment.report

internal class MiraLinViewModel(
    private val fetchMiraLinUseCase: FetchMiraLinUseCase,
    private val coordinator: PaymentCoordinator,
    private val paymentApi: PaymentApi,
    private val actionFlowReceiver: ActionFlowReceiver,
    private val resourceProvider: ResourceProvider,
) : ViewModel() {

    private lateinit var textProvider: TextProvider
    private lateinit var arguments: CvvArguments

    private val mutableActionEvents = MutableLiveData<CvvResult>()
    private val mutableUiState = MutableLiveData<CvvInputState>()

    val actionEvents: LiveData<CvvResult> = mutableActionEvents
    val uiState: LiveData<CvvInputState> = mutableUiState
    private val mutableCvvResult = MutableLiveData<ChallengeEvent>()

    val cvvResult: LiveData<ChallengeEvent> = mutableCvvResult
    /**
     * Set by attachCvvInput and cleared by clearCvvInput. While it is null, every cvvInput?. call
     * in bindPaymentApi and confirmPayment does nothing, so a confirmation started with no view
     * attached skips those steps.
     */
    private var cvvInput: CvvInputView? = null
    private var initialized = false


    /**
     * Must run before anything reads the lateinit fields, because fetchMiraLin reads arguments
     * straight away. Each call fetches; only the first starts the collector of action links.
     */
    fun init(arguments: CvvArguments, textProvider: TextProvider) {
        this.arguments = arguments
        this.textProvider = textProvider

        fetchMiraLin()
        // The guard comes after the fetch, so a repeated init still reloads the layout but does
        // not add a second collector, which would call start twice for one link.
        if (initialized) return
        initialized = true

        // Restart the confirmation when an "apply_cvv" action link arrives
        viewModelScope.launch {
            actionFlowReceiver.flow.collect {
                // The match is on the whole link text, so "apply_cvv" anywhere in it, even inside
                // a query value, starts a confirmation.
                if (it.toString().contains("apply_cvv")) {
                    start()
                }
            }
        }
    }

    fun onDismiss() {
        mutableActionEvents.value = CvvResult.Close
    }

    fun attachCvvInput(valid: Boolean, cvvInput: CvvInputView) {
        this.cvvInput = cvvInput
        if (valid) {
            // postValue lets the state be set from any thread. Observers receive it later on the
            // main thread.
            mutableUiState.postValue(CvvInputState.Valid())
            AnalyticsEvents.events().cvvValid().report()
        } else {
            mutableUiState.postValue(CvvInputState.Invalid(null))
            AnalyticsEvents.events().cvvInvalid().report()
        }
    }

    fun clearCvvInput() {
        this.cvvInput = null
    }


    private fun fetchMiraLin() {
        viewModelScope.launch {
            // .value is set directly because viewModelScope runs this block on the main thread, so
            // RenderLoading is published before the fetch.
            mutableActionEvents.value = RenderLoading

            val paymentDetails = when (arguments) {
                is CvvArguments.CardInfo -> (arguments as CvvArguments.CardInfo).let { CardSystemInfo(it.cardName, it.lastDigits) }
                is CvvArguments.PaymentMethodInfo -> mapToDetails((arguments as CvvArguments.PaymentMethodInfo).paymentMethod)
            }

            // This fetch is outside runCatching, so only failures while applying its response
            // switch to the fallback.
            val response = fetchMiraLinUseCase.fetch(paymentDetails)
            runCatching {
                emitTemplates(response)

                AnalyticsEvents
                    .repository
                    .createEvent(CardScreenType.CVV)
                    .success()
                    .report()


            }
                .onFailure {
                    // The response could not be applied, so the fallback one is loaded instead
                    val result = fetchMiraLinUseCase.fetchFallback(paymentDetails)
                    emitTemplates(result)

                    // The failure event carries the exception message, or the exception's toString
                    // when the message is null.
                    AnalyticsEvents
                        .repository
                        .createEvent(CardScreenType.CVV)
                        .copy(it.message ?: it.toString())
                        .report()
                }
        }
    }

    private fun mapToDetails(arguments: PaymentMethod.CardPaymentMethod): CardSystemInfo {

        val cardEntityComplete = arguments
        // When extraInfo is present, its value is not read and the name becomes the default title
        // string. Otherwise the card system's name is used.
        val name = cardEntityComplete.extraInfo
            ?.let {
                resourceProvider.getString(R.string.cvv_confirm__default_title)
            }
            ?: cardEntityComplete.system.name

        // For "4111111111111111", takeLast(4) gives "1111". A number shorter than four characters
        // is returned whole.
        val lastDigits = cardEntityComplete.cardNumber.takeLast(4)

        return CardSystemInfo(name, lastDigits)
    }


    private fun start() {
        mutableActionEvents.value = CvvResult.Loading

        // CardInfo lets the attached view run its own card flow, while PaymentMethodInfo pays
        // through the coordinator with the saved method.
        when (arguments) {
            is CvvArguments.CardInfo -> bindPaymentApi()
            is CvvArguments.PaymentMethodInfo -> confirmPayment((arguments as CvvArguments.PaymentMethodInfo).paymentMethod)
        }
    }

    private fun bindPaymentApi() {
        cvvInput?.setPaymentApi(paymentApi)
        cvvInput?.proceedWithCard()
    }


    private fun confirmPayment(arguments: PaymentMethod.CardPaymentMethod) {
        // The lambda passed to pay gives paymentApi to the attached view and asks it to proceed
        // with the payment.
        coordinator.pay(arguments, {
            cvvInput?.setPaymentApi(paymentApi)
            cvvInput?.proceedWithPayment()
        }, null, object : ResultCallback<ChallengeAction, PaymentError> {
            override fun onSuccess(result: ChallengeAction) {
                when (result) {
                    is ChallengeAction.Polling -> {
                        // The polling delay comes from textProvider, which init must have set
                        // before any result arrives.
                        val res = textProvider.defaultPollingDelay()
                        mutableActionEvents.postValue(CvvResult.SuccessPay(res))
                    }

                    is ChallengeAction.Show3dsTrustedUrls -> {
                        mutableCvvResult.postValue(ChallengeEvent.Web3dsStateChallenge(Uri.parse(result.url), result.trustedUrls))
                    }

                    is ChallengeAction.Close -> {
                        mutableCvvResult.postValue(ChallengeEvent.Web3dsStateHide)
                    }

                    is ChallengeAction.ShowSbpOrWebBank -> throw IllegalStateException("Sbp has its own fragment")
                    is ChallengeAction.ChallengeType -> Unit
                    is ChallengeAction.OpenUrl -> Unit
                    is ChallengeAction.ShowChallengeInfo -> Unit
                    is ChallengeAction.SelectionAction, ChallengeAction.Idle -> Unit
                }
            }

            override fun onError(error: PaymentError) {
                // Only the network kind gets its own header. Every other kind shares the
                // unknown-error header, and both cases use the same message.
                val (header, res) = if (error.kind == PaymentError.ErrorKind.network) Pair(
                    R.string.challenge__network_error_title,
                    R.string.challenge__error_message
                ) else Pair(
                    R.string.challenge__unknown_error_header,
                    R.string.challenge__error_message
                )

                mutableActionEvents.postValue(CvvResult.Error(header, res))
            }


        })
    }


    private fun emitTemplates(result: JSONObject) {
        // getJSONObject throws JSONException when "templates" or "card" is missing or is not an
        // object. Inside fetchMiraLin, that sends the flow to the fallback response.
        val enable = result.getJSONObject("templates")
        val default = result.getJSONObject("card")

        // Both objects are published together in one RenderReady. Nothing is published when either
        // read throws.
        mutableActionEvents.value = RenderReady(RenderData(enable, default))
    }
}
