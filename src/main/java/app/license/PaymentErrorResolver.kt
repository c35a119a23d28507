/*
 * Turns a PaymentError into an Outcome that defaults to an error wrapping it. Only a binding
 * status that allows a new attempt reports a retry and, when the API is a BackendPaymentApi with a
 * pending request, attaches the lambdas below, which report an analytics event and may overwrite
 * the outcome.
 */
package app.license

import paymentapi.PaymentApi
import app.backend.BackendPaymentApi
import app.bridarel.BridarelEvents
import app.payment8.Outcome
import app.payment8.PaymentError
import payment.AnalyticsEvents
import payment.EventReporter

class PaymentErrorResolver(
  private val paymentApi: PaymentApi,
  private val eventReporter: EventReporter,
) : ReinitPaymentUseCase {

  override fun resolvePaymentError(error: PaymentError): Outcome {
    // The lambdas below capture and reassign this variable. The return reads whatever value it
    // holds at that moment.
    var outcome: Outcome = Outcome.Error(error)

    if (error.bindingStatus == PaymentError.BindingStatus.payment_failed_but_new_attempt_allowed) {
      eventReporter.report(AnalyticsEvents.events().paymentFailedRetry())
      val request = (paymentApi as? BackendPaymentApi)?.pendingRequest()
      request
        ?.h { response ->
          eventReporter.report(BridarelEvents.success(AnalyticsEvents.events().challengeEvent()))
          outcome = Outcome.Value(response.json()?.toString())
        }
        ?.b {
          eventReporter.report(BridarelEvents.failure(AnalyticsEvents.events().challengeEvent()))
          outcome = Outcome.Error(error)
        }
    }

    return outcome
  }
}
