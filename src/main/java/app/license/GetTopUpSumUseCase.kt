package app.license

import app.money.Money
import payment.AnalyticsEvents
import payment.EventReporter
import java.math.BigDecimal

/** The sum a Plus card must be topped up by before a payment of a given minimum. */
class GetTopUpSumUseCase(private val eventReporter: EventReporter) {

    /**
     * What is missing from [balance] to reach [sdkMinAmount], or a failure when nothing is. A balance in
     * another currency does not count towards the payment (reported): all of the minimum is missing.
     */
    fun calculate(balance: Money, sdkMinAmount: Money): Result<Money> {
        val held = if (balance.currency == sdkMinAmount.currency) balance.amount else {
            eventReporter.report(AnalyticsEvents.events().topUpCurrencyMismatch(balance.currency, sdkMinAmount.currency))
            BigDecimal.ZERO
        }
        val missing = sdkMinAmount.amount - held
        if (missing.signum() <= 0) return Result.failure(IllegalStateException("nothing to top up"))
        return Result.success(Money(missing, sdkMinAmount.currency, "${missing.toPlainString()} ${sdkMinAmount.currency}"))
    }
}
