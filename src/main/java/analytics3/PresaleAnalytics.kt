/*
 * Reports a presale through its single suggestedOffer: either that offer as loaded or an
 * empty-offers error. Both reports are keyed by the suggested offer's session id and product
 * target.
 */
package analytics3

import com.yandex.plus.pay.internal.model.PlusPayPresale
import evgen.EvgenOffersAnalytics

internal class PresaleAnalytics(
    private val evgenOffersAnalytics: EvgenOffersAnalytics
) : PresaleFetchingAnalytics {

    override fun reportPresaleError(presale: PlusPayPresale, error: EmptyOffersError) {
        // Tags the error with OfferKind.Presale.
        evgenOffersAnalytics.reportError(
            sessionId = presale.suggestedOffer.meta.sessionId,
            offerType = EvgenOffersAnalytics.OfferKind.Presale,
            productTarget = presale.suggestedOffer.meta.productTarget,
            message = error.message
        )
    }

    override fun reportPresale(presale: PlusPayPresale) {
        // positionsId always holds exactly one id, the suggested offer's position; batchId comes
        // from the same offer.
        evgenOffersAnalytics.reportOffers(
            sessionId = presale.suggestedOffer.meta.sessionId,
            productTarget = presale.suggestedOffer.meta.productTarget,
            batchId = presale.suggestedOffer.meta.offersBatchId,
            positionsId = listOf(presale.suggestedOffer.positionId)
        )
    }
}
