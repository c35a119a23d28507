package analytics.contract

import com.yandex.plus.pay.api.model.PlusPayDorsaRen

/** Reports the checkout screen of an offer (analytics3.CheckoutAnalytics). */
interface DeviceParams {
    fun reportCheckoutStarted(offer: PlusPayDorsaRen.Offer)

    fun reportCheckoutPaymentMethods(offer: PlusPayDorsaRen.Offer, paymentMethodsIds: List<String>)

    fun reportCheckoutFinished(offer: PlusPayDorsaRen.Offer)
}
