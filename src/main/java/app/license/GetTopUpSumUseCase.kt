package app.license

import app.money.Money
import payment.AnalyticsEvents
import payment.EventReporter

/** The sum a Plus card must be topped up by before a payment of a given minimum. */
class GetTopUpSumUseCase(private val eventReporter: EventReporter) {

    /**
     * What is missing from [balance] to reach [sdkMinAmount]: a failure when nothing is missing, or when
     * the two are in different currencies (reported, since they cannot be compared).
     */
    fun calculate(balance: Money, sdkMinAmount: Money): Result<Money> {
        if (balance.currency != sdkMinAmount.currency) {
            eventReporter.report(AnalyticsEvents.events().topUpCurrencyMismatch(balance.currency, sdkMinAmount.currency))
            return Result.failure(IllegalArgumentException("balance in ${balance.currency}, payment in ${sdkMinAmount.currency}"))
        }
        val missing = sdkMinAmount.amount - balance.amount
        if (missing.signum() <= 0) return Result.failure(IllegalStateException("nothing to top up"))
        return Result.success(Money(missing, sdkMinAmount.currency, "${missing.toPlainString()} ${sdkMinAmount.currency}"))
    }
}
