/*
 * Offer strategy for native offers in default mode: createPurchase goes through the internal
 * configuration source rather than the profile and passes the payment method id that isAvailable
 * requires.
 */
package pay.strategy

import app.payment4.PaymentProcess
import app.result.vendorOf
import app.selrelia.ScenarioContext
import app.selrelia.ScenarioState
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import velrara.PlusPayInternal

internal class NativeDefaultOfferStrategy(private val plusPayInternal: PlusPayInternal) : OfferStrategy {

    override fun isAvailable(context: ScenarioContext): Boolean {
        // All four must hold: native vendor, DEFAULT mode, a payment method id, and the first
        // SILENT item in context.items being in EmptyState. With no SILENT item, firstOrNull
        // yields null, which never equals EmptyState, so the strategy is unavailable.
        return context.state.offer.vendorOf() == PlusPayDorsaRen.Offer.Vendor.NATIVE &&
            context.state.mode == ScenarioState.Mode.DEFAULT &&
            context.state.paymentMethodId != null &&
            context.items.firstOrNull { it.mode == ScenarioState.Mode.SILENT }
                ?.purchaseState == ScenarioState.PurchaseState.EmptyState
    }

    override fun createPurchase(context: ScenarioContext): PaymentProcess {
        val offer = context.state.offer
        val paymentMethodId = requireNotNull(context.state.paymentMethodId) {
            "paymentMethodId must not be null because of check in isAvailable"
        }
        val configurationSource = plusPayInternal.configurationSource
        return configurationSource.createNativeDefault(
            offer = offer,
            analyticsParams = context.analyticsParams,
            paymentMethodId = paymentMethodId,
            billingParams = context.options,
            processId = context.transaction
        )
    }
}
