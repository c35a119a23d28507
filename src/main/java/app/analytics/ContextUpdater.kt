/*
 * Records payment outcomes in the scenario context. On an error or success result it copies the
 * current scenario state with a failed or completed purchase state, appends that copy to
 * context.states and passes the new context to onUpdateContext. Cancel results, offer events and
 * the finished state change nothing.
 */
package app.analytics

import app.payment4.PaymentStatus
import app.result.PaymentResult
import app.selrelia.ScenarioContext
import app.selrelia.ScenarioState

class ContextUpdater(
    private val onUpdateContext: (ScenarioContext) -> Unit,
) : ScenarioEventListener {

    override suspend fun handleOfferEvent(context: ScenarioContext, event: PaymentStatus) {
    }

    override suspend fun handleAnalyticsEvent(context: ScenarioContext, event: PaymentResult) {
        val scenarioState = context.scenarioState
        // Because the when is the receiver of run, it is an expression, so the compiler requires
        // every PaymentResult case to be handled here.
        when (event) {
            is PaymentResult.Cancel -> {}
            is PaymentResult.Error -> {
                val state = scenarioState.copy(
                    purchaseState = ScenarioState.PurchaseState.FailedState(
                        reason = event.reason,
                    ),
                )
                onUpdateContext(
                    context.copy(
                        states = context.states + state
                    )
                )
            }
            is PaymentResult.Success -> {
                // Unlike the error branch, success also stores the event's paymentMethodId on the
                // new state, alongside the invoice id.
                val state = scenarioState.copy(
                    purchaseState = ScenarioState.PurchaseState.CompletedState(
                        invoiceId = event.invoiceId,
                    ),
                    paymentMethodId = event.paymentMethodId,
                )
                onUpdateContext(
                    context.copy(
                        states = context.states + state
                    )
                )
            }
        }.run { }
    }

    override suspend fun handleFinishedState(context: ScenarioContext) {
    }
}
