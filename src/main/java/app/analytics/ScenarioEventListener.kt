package app.analytics

import app.payment4.PaymentStatus
import app.result.PaymentResult
import app.selrelia.ScenarioContext

/** Hears a purchase scenario: each offer status, each step's result, and the end of the scenario. */
interface ScenarioEventListener {
    suspend fun handleOfferEvent(context: ScenarioContext, event: PaymentStatus)

    suspend fun handleAnalyticsEvent(context: ScenarioContext, event: PaymentResult)

    suspend fun handleFinishedState(context: ScenarioContext)
}
