/*
 * Reads a balance once a second, for up to ten reads, after an initial one-second wait. Each
 * readable balance goes to the top-up-sum use case together with a target built from the params'
 * total and currency. The loop ends early, with a true result, once that calculation's result is
 * not a success. The outcome is reported to analytics and returned.
 */
package app.license

import app.money.Money
import app.payment2.BankAdapterLoader
import app.payment8.PaymentParams
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import payment.AnalyticsEvents
import payment.EventReporter

internal class TopUpProcessor(
  private val topUpSumUseCase: GetTopUpSumUseCase,
  private val eventReporter: EventReporter,
  private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
  private val getBalance: suspend () -> Result<Money>? = DefaultBalanceProvider(),
) : PlusCardTopUpSyncingUseCase {

  override suspend fun topUpBalance(params: PaymentParams?): Boolean = withContext(dispatcher) {
    var attempts = 0
    var success = false

    delay(1000)
    // A null balance or a failed Result skips the calculation and counts as a missed attempt.
    var balance = getBalance()
    while (true) {
      if (balance != null && balance.isSuccess) {
        val money = balance.getOrThrow()
        val target = Money(
          amount = params?.total?.let(::BigDecimal) ?: BigDecimal.ZERO,
          currency = params?.currency.orEmpty(),
          "",
        )
        val topUp = topUpSumUseCase.calculate(
          balance = money,
          sdkMinAmount = target,
        )
        if (!topUp.isSuccess) {
          success = true
          break
        }
      }
      // A stop is reported as attempts + 1, so a stop on the first read reports 1.
      attempts++
      if (attempts >= 10) break
      delay(1000)
      balance = getBalance()
    }

    if (success) {
      eventReporter.report(AnalyticsEvents.events().topUpCompleted(attempts + 1))
    } else {
      eventReporter.report(AnalyticsEvents.events().topUpNotDone())
    }
    success
  }

  private class DefaultBalanceProvider : suspend () -> Result<Money>? {
    /**
     * Default balance source, delegating each call to BankAdapterLoader.warmUp.
     */
    override suspend fun invoke(): Result<Money>? = BankAdapterLoader.warmUp()
  }

  companion object
}
