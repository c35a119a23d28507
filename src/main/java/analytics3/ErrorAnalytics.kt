/*
 * Forwards error-shown and error-dismissed events to EvgenOffersAnalytics, each keyed only by the
 * offer's session id; no other offer field is sent.
 */
package analytics3

import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import evgen.EvgenOffersAnalytics
import analytics.contract.ClockApi

internal class ErrorAnalytics(
    private val evgenOffersAnalytics: EvgenOffersAnalytics
) : ClockApi {

    override fun reportErrorShown(offer: PlusPayDorsaRen.Offer) {
        evgenOffersAnalytics.reportErrorShown(
            sessionId = offer.meta.sessionId,
        )
    }

    override fun reportErrorDismissed(offer: PlusPayDorsaRen.Offer) {
        evgenOffersAnalytics.reportErrorDismissed(
            sessionId = offer.meta.sessionId,
        )
    }
}
