/*
 * Offer strategy for Google Play offers: isAvailable matches on the offer vendor alone, and
 * createPurchase starts a Google Play purchase through the profile with the context's analytics,
 * billing options and transaction as process id.
 */
package pay.strategy

import app.payment4.PaymentProcess
import app.payment4.PurchaseMethod
import app.result.vendorOf
import app.selrelia.ScenarioContext
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import config.PlusComponents

internal class GooglePlayOfferStrategy(private val plusPay: PlusComponents) : OfferStrategy {

    override fun isAvailable(context: ScenarioContext): Boolean {
        return context.state.offer.vendorOf() == PlusPayDorsaRen.Offer.Vendor.GOOGLE_PLAY
    }

    override fun createPurchase(context: ScenarioContext): PaymentProcess {
        val offer = context.state.offer
        // Unlike the native strategies, no payment method id is needed here.
        val purchaseMethod = PurchaseMethod.GooglePlayMethod(offer)
        return plusPay.profile.startPurchase(
            method = purchaseMethod,
            analyticsParams = context.analyticsParams,
            billingParams = context.options,
            processId = context.transaction
        )
    }
}
