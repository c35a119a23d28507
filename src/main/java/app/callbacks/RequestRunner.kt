/*
 * Runs a CVN check through the payment controller and turns its asynchronous answers into calls on
 * a PaymentAction. execute wraps the action in a SessionCallback and hands it, with the action's
 * selected method, session id and description, to verifyCvn. The controller then answers through
 * onSuccess or onError. Both kinds of answer are dropped while the action's isEnabled flag is
 * true.
 */
package app.callbacks

import app.payment2.ResultCallback
import app.payment5.PayBySbpTokenUseCase
import app.payment5.PaymentAction
import app.payment8.PaymentError
import app.payment8.ProcessingResult
import payment.flow.PaymentController2
import payment.flow.PaymentState
import payment.flow.StringResources

class RequestRunner(
    private val coordinator: PaymentController2
) : PayBySbpTokenUseCase {

    override fun execute(params: PaymentAction) {
        // A new callback is made for each execute call and bound to that one action.
        val callback = wrapCallback(params)
        coordinator.verifyCvn(params.selectedMethod, params.sessionId, params.description, callback)
    }

    private fun wrapCallback(action: PaymentAction): ResultCallback = SessionCallback(action)

    /**
     * Observes controller state changes during payment processing
     * and forwards them to the caller through PaymentAction callbacks.
     */
    private class SessionCallback(
        private val action: PaymentAction
    ) : ResultCallback {

        override fun onError(error: Any) {
            // The callback interface passes untyped values, so an error of any other type makes
            // this cast throw ClassCastException.
            handleError(error as PaymentError)
        }

        override fun onSuccess(result: Any) {
            // Same rule as onError: a result that is not a PaymentState throws ClassCastException
            // here.
            handleResult(result as PaymentState)
        }

        fun handleError(error: PaymentError) {
            if (!action.isEnabled) {
                action.onFailure(error)
            }
        }

        fun handleResult(value: PaymentState) {
            if (action.isEnabled) return

            when {
                value is PaymentState.PollingNone -> {
                    // A result of WAIT_FOR_PROCESSING selects the wait-for-processing text id. Any
                    // other polling result selects the general processing text id. Both ids come
                    // from the current StringResources.
                    val msgId = when (value.pollingResult) {
                        ProcessingResult.WAIT_FOR_PROCESSING -> StringResources.instance.current().waitForProcessingTextId()
                        else -> StringResources.instance.current().processingTextId()
                    }
                    action.onActionNone(msgId)
                }
                value is PaymentState.Show3ds -> {
                    action.onActionShow3ds(value.url)
                }
                value is PaymentState.Authorizing -> {
                    action.onActionHide3ds()
                }
                value is PaymentState.ShowChallenge -> {
                    action.onActionShowChallenge(value.challengeInfo)
                }
                // Hidden, and any state that matches no branch, leads to no call on the action.
                value == PaymentState.Hidden -> {
                    // no-op
                }
            }
        }
    }
}
