/*
 * Decides what a top-up request leads to and returns an SbpAction, running on the given
 * dispatcher. Requests whose method is not an editable card, or where the host is unavailable or
 * the amount is null, return IdleAction at once. Without SBP, the use case computes a top-up sum,
 * which is returned only when it is valid. With SBP, payment goes through BankAdapterLoader while
 * start, finish or fail events are reported. SumToTopUpAction is the only non-idle result.
 */
package app.license

import Fa.BankAdapterLoader
import Fa.PaymentMethodUtils
import Si.AnalyticsEvents
import Si.EventReporter
import X9.TopUpSumResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import va.PaymentResult
import va.PaymentSum
import app.payment8.PaymentMethod
import zk.Y_2

class TopUpProcessor2(
    private val getSumToTopUpUseCase: GetTopUpSumUseCase,
    private val eventReporter: EventReporter,
    private val dispatchers: CoroutineDispatcher = Y_2.b(),
) {

    /**
     * processPayment is read only when useSbp is false, and balance is only passed on to the use
     * case.
     */
    suspend fun topUp(
        amount: PaymentSum?,
        balance: PaymentSum?,
        paymentMethod: PaymentMethod?,
        useSbp: Boolean,
        processPayment: Boolean,
    ): SbpAction = withContext(dispatchers) {

        if (!PaymentMethodUtils.isEditableCard(paymentMethod)) return@withContext SbpAction.IdleAction

        val adapter = BankAdapterLoader
        // Past this check, amount is smart-cast to non-null, so its amount and currency can be
        // read in the SBP branch.
        if (!adapter.isHostAvailable() || amount == null) return@withContext SbpAction.IdleAction

        if (!useSbp) {
            if (!processPayment) return@withContext SbpAction.IdleAction
            val sumToTopUp: TopUpSumResult = getSumToTopUpUseCase(balance, amount)

            // An invalid sum returns IdleAction without reporting any event.
            if (sumToTopUp.isValid()) {
                eventReporter.report(AnalyticsEvents.repository.topUpResultEvent(willFetchStatus = false))
                return@withContext SbpAction.SumToTopUpAction(sumToTopUp)
            } else {
                return@withContext SbpAction.IdleAction
            }
        } else {
            eventReporter.report(AnalyticsEvents.repository.topUpEvent())
            val methodName = PaymentMethodUtils.getMethodId(paymentMethod)
            // methodName comes from the same paymentMethod that passed the editable-card check.
            val result = adapter.pay(
                methodName = methodName,
                amount = amount.amount,
                currency = amount.currency
            )
            // A failed result gives null from getOrNull, so the run block reports fail and returns
            // IdleAction.
            result.getOrNull()?.let { paymentResult ->
                eventReporter.report(AnalyticsEvents.repository.topUpEvent().finish())
                // The when is used as an expression and must cover every status; both current
                // statuses give IdleAction.
                return@withContext when (paymentResult.status) {
                    PaymentResult.Status.SuccessValue -> {
                        SbpAction.IdleAction
                    }
                    PaymentResult.Status.InProgress -> {
                        SbpAction.IdleAction
                    }
                }
            } ?: run {
                eventReporter.report(AnalyticsEvents.repository.topUpEvent().fail())
                SbpAction.IdleAction
            }
        }
    }
}
