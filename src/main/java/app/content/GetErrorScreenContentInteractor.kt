package app.content

import app.offer.OfferViewFactory
import app.offer.PaymentErrorContent
import app.selrelia.ScenarioContext
import app.selrelia.ScenarioState.PurchaseState
import plus.payment.selection.PaymentSelection

/**
 * What the error screen shows: the content for the scenario's offer and the reason its purchase
 * failed (the context's purchase state).
 */
class GetErrorScreenContentInteractor(
    private val offerViewFactory: OfferViewFactory,
) {
    operator fun invoke(context: ScenarioContext): PaymentErrorContent {
        val state = context.state
        // The screen is opened after a failed purchase; any other state shows the unexpected error.
        val reason = (state.purchaseState as? PurchaseState.FailedState)?.reason ?: PaymentSelection.Unexpected
        return offerViewFactory.createView(state.offer, reason)
    }
}
