/*
 * Describes how an offer is bought, either through Google Play or natively with a given payment
 * method id.
 */
package app.payment4

import com.yandex.plus.pay.api.model.PlusPayDorsaRen

sealed interface PurchaseMethod {
    val offer: PlusPayDorsaRen.Offer

    data class GooglePlayMethod(
        override val offer: PlusPayDorsaRen.Offer
    ) : PurchaseMethod

    data class NativeMethod(
        override val offer: PlusPayDorsaRen.Offer,
        val paymentMethodId: String
    ) : PurchaseMethod
}
