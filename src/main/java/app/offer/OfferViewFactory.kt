package app.offer

import com.yandex.plus.pay.api.model.PlusPayDorsaRen.Offer
import plus.payment.selection.PaymentSelection

/**
 * Makes what an error screen shows for an offer whose purchase failed for [PaymentSelection] reason.
 */
interface OfferViewFactory {
    fun createView(offer: Offer, reason: PaymentSelection): PaymentErrorContent
}
