/*
 * Turns a scenario context into a ScenarioResult based on its purchase state. The payment
 * arguments' result options set whether the error or success screen counts as skipped.
 */
package app.payment.handlers

import selrelia.PaymentArguments
import selrelia.ScenarioResult
import app.selrelia.ScenarioContext
import app.selrelia.ScenarioState

internal class ScenarioResultMapper(
    private val arguments: PaymentArguments
) : ScenarioResultResolver {
    override fun resolve(scenarioContext: ScenarioContext): ScenarioResult {
        val state = scenarioContext.state
        // An empty state gives NoResult, a failed state keeps its reason, and a completed state
        // keeps the scenario's offer. For example, with options holding only SUCCESS, a failure
        // gets errorScreenSkipped false and a completion gets successScreenSkipped true.
        return when (val purchaseState = state.purchaseState) {
            is ScenarioState.PurchaseState.EmptyState -> ScenarioResult.NoResult
            is ScenarioState.PurchaseState.FailedState -> ScenarioResult.ErrorResult(
                reason = purchaseState.reason,
                errorScreenSkipped = arguments.options.contains(PaymentArguments.ResultOption.ERROR)
            )
            is ScenarioState.PurchaseState.CompletedState -> ScenarioResult.SuccessResult(
                originalOffer = state.offer,
                successScreenSkipped = arguments.options.contains(PaymentArguments.ResultOption.SUCCESS)
            )
        }
    }
}
