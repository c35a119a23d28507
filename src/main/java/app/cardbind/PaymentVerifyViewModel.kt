/*
 * Backs a card screen that either verifies an already bound card or binds a new one, chosen once
 * from the saved ARG_VERIFY_CARD_ID argument. In verify mode it owns three LiveData streams, feeds
 * the challenge stream from a PaymentScreen callback and fetches the card by id. Otherwise it
 * wires the LiveCardPresenter to the payment API and the card input, and exposes the presenter's
 * streams instead. The getters pick the source by verifyMode, so the view observes the same three
 * values in either mode.
 */
package app.cardbind

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.payment2.ResultCallback
import app.payment8.BoundCard
import app.payment8.PaymentError
import app.payment8.PaymentScreen
import payment.MethodName
import paymentapi.PaymentApi
import payment.flow.PaymentCallbacksHolder
import payment.contract.ButtonController.ButtonState
import payment.contract.CardApi
import payment.contract.PaymentStatus.ScreenState
import payment.contract.PaymentChallengeEvent.Web3dsState
import payment.presenter.CardInputBridge
import payment.presenter.LiveCardPresenter

internal class PaymentVerifyViewModel(
    private val paymentApi: PaymentApi,
    paymentCallbacksHolder: PaymentCallbacksHolder,
    private val mediator: LiveCardPresenter,
    cardInputBridge: CardInputBridge,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * These fields must stay above init. Property initializers run in declaration order, and the
     * callback and verifyCard started from init write to them.
     */
    private val paymentState = MutableLiveData<ScreenState>()
    private val cardInputState = MutableLiveData<ButtonState>()
    private val challengeState = MutableLiveData<Web3dsState>()

    private val verifyCardId: String? = savedStateHandle.get<String>("ARG_VERIFY_CARD_ID")
    private val verifyMode: Boolean

    init {
        // A card id in the arguments means an already bound card is verified instead of binding a new one
        if (!verifyCardId.isNullOrBlank()) {
            verifyMode = true
            // Only close, openUrl and showRedirect change state, each by replacing the challenge
            // value. Message, error and progress calls are ignored.
            paymentCallbacksHolder.attachCallback(object : PaymentScreen {
                override fun close() {
                    challengeState.value = Web3dsState.Web3dsStateHide
                }

                override fun openUrl(url: Uri) {
                    challengeState.value = Web3dsState.Web3dsStateUrl(url)
                }

                override fun showMessage(challengeType: String) {
                }

                override fun showError(mobilePaymentChallenge: MethodName) {
                }

                override fun showRedirect(url: Uri, trustedUrls: List<String>) {
                    challengeState.value = Web3dsState.Web3dsStateChallenge(url, trustedUrls)
                }

                override fun showProgress() {
                }

                override fun hideProgress() {
                }
            })

            verifyCard(verifyCardId)
        } else {
            verifyMode = false
            // Binding goes through this adapter, so the presenter starts a bind by subscribing the
            // completion to the card API.
            mediator.setApi(object : CardApi {
                override fun bindCard(completion: ResultCallback<BoundCard, PaymentError>) {
                    paymentApi.getCardApi().subscribe(completion)
                }
            })
            mediator.bind(cardInputBridge)
            paymentCallbacksHolder.attachCallback(mediator.listener)
        }
    }

    fun getCardInputState(): LiveData<ButtonState> = if (verifyMode) cardInputState else mediator.getButtonState()

    fun getPaymentState(): LiveData<ScreenState> = if (verifyMode) paymentState else mediator.getScreenState()

    fun getChallengeState(): LiveData<Web3dsState> = if (verifyMode) challengeState else mediator.getWeb3dsState()

    fun resetCardInput() {
        // Delegates to the presenter in both modes, since it does not check verifyMode.
        mediator.runPendingAction()
    }

    private fun verifyCard(sessionId: String) {
        // Both states are set to idle before the request. Observers keep seeing idle until the
        // callback replaces paymentState with the card or the error.
        paymentState.value = ScreenState.ScreenStateIdle
        cardInputState.value = ButtonState.ButtonStateIdle
        paymentApi.getCardApi().getCard(sessionId, object : ResultCallback<BoundCard, PaymentError> {
            override fun onSuccess(value: BoundCard) {
                // Either result hides the challenge first. These are LiveData setValue calls,
                // which LiveData allows only on the main thread.
                challengeState.value = Web3dsState.Web3dsStateHide
                paymentState.value = ScreenState.ScreenStateCard(value)
            }

            override fun onError(error: PaymentError) {
                challengeState.value = Web3dsState.Web3dsStateHide
                paymentState.value = ScreenState.ScreenStateError(error)
            }
        })
    }

    companion object
}
