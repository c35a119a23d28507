/*
 * Forwards success-shown and success-dismissed events to EvgenOffersAnalytics, each keyed only by
 * the offer's session id; no other offer field is sent and no state is kept.
 */
package analytics3

import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import evgen.EvgenOffersAnalytics
import analytics.contract.SettingsApi

internal class SuccessAnalytics(
    private val evgenOffersAnalytics: EvgenOffersAnalytics
) : SettingsApi {

    override fun reportSuccessShown(offer: PlusPayDorsaRen.Offer) {
        evgenOffersAnalytics.reportSuccessShown(
            sessionId = offer.meta.sessionId,
        )
    }

    override fun reportSuccessDismissed(offer: PlusPayDorsaRen.Offer) {
        evgenOffersAnalytics.reportSuccessDismissed(
            sessionId = offer.meta.sessionId,
        )
    }
}
