package pay.strategy

import app.payment4.PaymentProcess
import app.selrelia.ScenarioContext

/**
 * One way of paying for a scenario's offer (the store, a silent invoice, a card): whether it fits
 * the scenario as it stands, and its purchase started from the scenario's context.
 */
internal interface OfferStrategy {
    fun isAvailable(context: ScenarioContext): Boolean

    fun createPurchase(context: ScenarioContext): PaymentProcess
}
