/*
 * Forwards payment start and finish to EvgenOffersAnalytics under the offer's session id; the
 * class keeps no state, so each call is reported on its own whatever came before.
 */
package analytics3

import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import evgen.EvgenOffersAnalytics
import analytics.contract.ExperimentsRepository

internal class PaymentAnalytics(
    private val evgenOffersAnalytics: EvgenOffersAnalytics,
) : ExperimentsRepository {
    override fun reportPaymentStarted(offer: PlusPayDorsaRen.Offer) {
        evgenOffersAnalytics.reportPaymentStarted(
            sessionId = offer.meta.sessionId,
        )
    }

    override fun reportPaymentFinished(offer: PlusPayDorsaRen.Offer) {
        evgenOffersAnalytics.reportPaymentFinished(
            sessionId = offer.meta.sessionId,
        )
    }
}
