/*
 * Turns a processing outcome into a ChallengeAction result. It first detaches the screen callback
 * from the shared holder so that no further screen events reach it.
 */
package payment.flow

import app.payment8.ChallengeAction
import app.payment8.PaymentError
import app.payment8.ProcessingResult
import app.payment2.ResultCallback

internal class PaymentResultCallback(
  private val completion: ResultCallback<ChallengeAction, PaymentError>,
  private val paymentCallbacksHolder: PaymentCallbacksHolder
) : ResultCallback<ProcessingResult, PaymentError> {

  override fun onSuccess(
    value: ProcessingResult
  ) {
    handleSuccess(value)
  }

  fun handleSuccess(value: ProcessingResult) {
    // Passing null without replay also drops any saved redirect, and success is then reported as
    // Polling.
    paymentCallbacksHolder.attachCallback(null)
    completion.onSuccess(ChallengeAction.Polling(value))
  }

  override fun onError(
    error: PaymentError
  ) {
    handleError(error)
  }

  fun handleError(error: PaymentError) {
    paymentCallbacksHolder.attachCallback(null)
    completion.onError(error)
  }
}
