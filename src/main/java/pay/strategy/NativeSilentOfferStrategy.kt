/*
 * Offer strategy for native offers in silent mode, which needs no payment method id; the purchase
 * is built by the internal configuration source's createNativeSilent.
 */
package pay.strategy

import app.payment4.PaymentProcess
import app.result.vendorOf
import app.selrelia.ScenarioContext
import app.selrelia.ScenarioState
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import velrara.PlusPayInternal

internal class NativeSilentOfferStrategy(private val plusPayInternal: PlusPayInternal) : OfferStrategy {

    override fun isAvailable(context: ScenarioContext): Boolean {
        return context.state.offer.vendorOf() == PlusPayDorsaRen.Offer.Vendor.NATIVE &&
            context.state.mode == ScenarioState.Mode.SILENT
    }

    override fun createPurchase(context: ScenarioContext): PaymentProcess {
        val offer = context.state.offer
        val configurationSource = plusPayInternal.configurationSource
        // Arguments are positional, in the order offer, analytics params, billing options,
        // transaction, so they must stay in step with createNativeSilent's parameters.
        return configurationSource.createNativeSilent(
            offer,
            context.analyticsParams,
            context.options,
            context.transaction
        )
    }
}
