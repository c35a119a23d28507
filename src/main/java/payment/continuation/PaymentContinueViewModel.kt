/*
 * Turns the state of a payment that is already running into a single LiveData state for the
 * continue screen. At construction it reads the polling holder once. A running payment yields
 * ProcessingState and attaches listeners for challenges and polling results, while a finished one
 * maps straight to an error or result state. The listeners report to the host's ContinueCallbacks
 * directly rather than through the LiveData.
 */
package payment.continuation

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.payment2.ResultCallback
import app.payment8.PaymentError
import app.payment8.PaymentScreen
import app.payment8.ProcessingResult
import payment.MethodName
import payment.flow.PaymentCallbacksHolder
import payment.flow.PollingHolder
import payment.flow.StringResources

internal class PaymentContinueViewModel(
    paymentCallbacksHolder: PaymentCallbacksHolder,
    paymentPollingHolder: PollingHolder,
    private val continueCallbacks: PaymentContinueFragment.ContinueCallbacks
) : ViewModel() {

    val state: LiveData<ContinueState>
        get() = mutableState

    /**
     * Must stay declared above the init block, because property initializers and init run in order
     * and init writes to this field.
     */
    private val mutableState = MutableLiveData<ContinueState>()

    init {
        // Any status other than these three, meaning no payment is active, makes construction
        // throw.
        when (val status = paymentPollingHolder.state) {
            is PollingHolder.PollingStatus.LoadingStatus -> {
                mutableState.value = ContinueState.ProcessingState
                // Listeners are attached only in this branch, so later challenges and polling
                // results reach the host only for a payment that is still loading.
                paymentCallbacksHolder.attachCallback(ChallengeListener(), replay = true)
                paymentPollingHolder.attach(PaymentPollingObserver())
            }
            is PollingHolder.PollingStatus.ErrorStatus -> {
                mutableState.value = ContinueState.ErrorState(status.error)
            }
            is PollingHolder.PollingStatus.SuccessStatus -> {
                // The int carried by ResultState is a delay from StringResources, picked by
                // pollingDelayFor.
                val delay = pollingDelayFor(status.result)
                mutableState.value = ContinueState.ResultState(delay)
            }
            else -> error("ContinuePayment without active payment")
        }
    }

    /**
     * WAIT_FOR_PROCESSING maps to the waiting delay; every other result maps to the default
     * polling delay.
     */
    private fun pollingDelayFor(value: ProcessingResult): Int {
        return if (value == ProcessingResult.WAIT_FOR_PROCESSING) {
            StringResources.get().waitingForProcessingDelay()
        } else {
            StringResources.get().defaultPollingDelay()
        }
    }

    private inner class PaymentPollingObserver : ResultCallback<ProcessingResult, PaymentError> {

        override fun onError(error: PaymentError) {
            continueCallbacks.showPaymentError(error)
        }

        /**
         * Receives the same delay value that a SuccessStatus would put into ResultState, but sends
         * it to the host without updating state.
         */
        override fun onSuccess(value: ProcessingResult) {
            continueCallbacks.showErrorMessage(pollingDelayFor(value))
        }
    }

    private inner class ChallengeListener : PaymentScreen {

        override fun close() {
            continueCallbacks.onPaymentCompleted()
        }

        /**
         * The challenge type is ignored; any message only tells the host that a challenge is
         * required.
         */
        override fun showMessage(challengeType: String) {
            continueCallbacks.onChallengeRequired()
        }

        /**
         * Progress and error signals from the payment flow are ignored here.
         */
        override fun showProgress() {}

        override fun hideProgress() {}

        override fun showError(mobilePaymentChallenge: MethodName) {}
        override fun showRedirect(url: Uri, trustedUrls: List<String>) {
            continueCallbacks.openChallengeUrl(url.toString(), trustedUrls)
        }

        /**
         * A plain URL goes through the redirect path with no trusted URLs.
         */
        override fun openUrl(url: Uri) {
            showRedirect(url, emptyList())
        }
    }

    /**
     * States rendered by the fragment: ProcessingState is a singleton, while the other two carry
     * the error or the int code.
     */
    sealed class ContinueState {

        object ProcessingState : ContinueState()

        class ErrorState(val error: PaymentError) : ContinueState()

        class ResultState(val resultCode: Int) : ContinueState()
    }
}
