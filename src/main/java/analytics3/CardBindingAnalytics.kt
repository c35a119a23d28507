/*
 * Forwards card-binding start and finish to EvgenOffersAnalytics, each call reduced to the session
 * id read from the offer's meta; the class keeps no state between the two calls.
 */
package analytics3

import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import evgen.EvgenOffersAnalytics
import analytics.contract.OffersPaymentMethodsAnalytics

internal class CardBindingAnalytics(
    private val evgenOffersAnalytics: EvgenOffersAnalytics,
) : OffersPaymentMethodsAnalytics {

    override fun reportCardBindingStarted(offer: PlusPayDorsaRen.Offer) {
        evgenOffersAnalytics.reportCardBindingStarted(
            sessionId = offer.meta.sessionId,
        )
    }

    override fun reportCardBindingFinished(offer: PlusPayDorsaRen.Offer) {
        evgenOffersAnalytics.reportCardBindingFinished(
            sessionId = offer.meta.sessionId,
        )
    }
}
