/*
 * Polls the payment API for a method list until an entry is an ErrorPaymentMethod. It waits one
 * second before each poll and stops after ten polls. On a hit it reports the attempt number and
 * returns the list with that entry's index. On a miss it reports the failure, calls prepare on the
 * bank adapter loader and returns null.
 */
package app.license

import paymentapi.PaymentApi
import app.payment2.BankAdapterLoader
import app.payment8.Outcome
import app.payment8.PaymentMethod
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import payment.AnalyticsEvents
import payment.EventReporter

class PaymentStatusPoller(
  private val paymentApi: PaymentApi,
  private val eventReporter: EventReporter,
  private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : SbpCardsProvider {

  override suspend fun loadCards(): SbpCardsProvider.CardsResult? = withContext(dispatcher) {
    var methods = emptyList<PaymentMethod>()
    var errorIndex = -1
    var success = false
    var attempts = 0

    delay(1000)
    while (true) {
      val outcome = paymentApi.pollStatus()
      when (outcome) {
        is Outcome.Value -> {
          val list = outcome.value
          methods = list
          // indexOfFirst yields -1 when no entry matches, so -1 keeps the loop going.
          errorIndex = list.indexOfFirst { it is PaymentMethod.ErrorPaymentMethod }
          if (errorIndex != -1) {
            success = true
            // attempts counts only earlier misses, so a hit on the first poll reports 1.
            eventReporter.report(AnalyticsEvents.events().pollFound(attempts + 1))
            break
          }
        }
        else -> Unit
      }
      // Ten misses end the loop, so at most ten one-second delays run, counting the one before the
      // first poll.
      attempts++
      if (attempts >= 10) break
      delay(1000)
    }

    if (!success) {
      eventReporter.report(AnalyticsEvents.events().pollNotFound())
      BankAdapterLoader.instance.prepare()
      null
    } else {
      SbpCardsProvider.CardsResult(methods, errorIndex)
    }
  }

  companion object
}
