/*
 * Offer strategy for native offers with a chosen payment method: isAvailable requires the native
 * vendor and a payment method id, and createPurchase starts a native purchase with that id through
 * the profile. Mode is not checked, so native default-mode contexts with a payment method also
 * match here.
 */
package pay.strategy

import app.payment4.PaymentProcess
import app.payment4.PurchaseMethod
import app.result.vendorOf
import app.selrelia.ScenarioContext
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import config.PlusComponents

internal class NativeCardOfferStrategy(private val plusPay: PlusComponents) : OfferStrategy {

    override fun isAvailable(context: ScenarioContext): Boolean {
        return context.state.offer.vendorOf() == PlusPayDorsaRen.Offer.Vendor.NATIVE &&
            context.state.paymentMethodId != null
    }

    override fun createPurchase(context: ScenarioContext): PaymentProcess {
        val offer = context.state.offer
        // Throws IllegalArgumentException if called when isAvailable would be false.
        val paymentMethodId = requireNotNull(context.state.paymentMethodId) {
            "paymentMethodId must not be null because of check in isAvailable"
        }
        val purchaseMethod = PurchaseMethod.NativeMethod(offer, paymentMethodId)
        return plusPay.profile.startPurchase(
            method = purchaseMethod,
            analyticsParams = context.analyticsParams,
            billingParams = context.options,
            processId = context.transaction
        )
    }
}
