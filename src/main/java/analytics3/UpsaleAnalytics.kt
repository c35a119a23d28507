/*
 * Forwards upsale-shown and upsale-dismissed events to EvgenOffersAnalytics keyed by the offer's
 * session id; unlike UpsaleOffersAnalytics, it sends neither product target nor position.
 */
package analytics3

import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import evgen.EvgenOffersAnalytics
import analytics.contract.NetworkApi

internal class UpsaleAnalytics(
    private val evgenOffersAnalytics: EvgenOffersAnalytics
) : NetworkApi {

    override fun reportUpsaleShown(offer: PlusPayDorsaRen.Offer) {
        evgenOffersAnalytics.reportUpsaleShown(
            sessionId = offer.meta.sessionId,
        )
    }

    override fun reportUpsaleDismissed(offer: PlusPayDorsaRen.Offer) {
        evgenOffersAnalytics.reportUpsaleDismissed(
            sessionId = offer.meta.sessionId,
        )
    }
}
