package analytics.contract

import com.yandex.plus.pay.api.model.PlusPayDorsaRen

/** Reports card binding during an offer's purchase (analytics3.CardBindingAnalytics). */
interface OffersPaymentMethodsAnalytics {
    fun reportCardBindingStarted(offer: PlusPayDorsaRen.Offer)

    fun reportCardBindingFinished(offer: PlusPayDorsaRen.Offer)
}
