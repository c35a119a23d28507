package app.payment4

import com.yandex.plus.pay.api.model.PlusPayDorsaRen

internal sealed interface PurchaseMethod {
    val offer: PlusPayDorsaRen.Offer

    data class GooglePlay(
        override val offer: PlusPayDorsaRen.Offer
    ) : PurchaseMethod

    /**
     * Only Native needs a payment method id; GooglePlay carries just the offer.
     */
    data class Native(
        override val offer: PlusPayDorsaRen.Offer,
        val paymentMethodId: String
    ) : PurchaseMethod
}
