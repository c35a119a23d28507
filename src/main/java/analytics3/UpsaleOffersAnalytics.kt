/*
 * Reports the result of getting an upsale: either the upsale offer as a one-position offer list,
 * or an empty-offers error tied to the offer that was already bought.
 */
package analytics3

import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import evgen.EvgenOffersAnalytics

internal class UpsaleOffersAnalytics(
    private val evgenOffersAnalytics: EvgenOffersAnalytics,
) : ConfigStore {

    override fun reportUpsaleError(
        boughtOffer: PlusPayDorsaRen.Offer,
        error: EmptyOffersError
    ) {
        // With no upsale offer to read, session id and product target come from boughtOffer; the
        // error is tagged OfferKind.Upsale.
        evgenOffersAnalytics.reportError(
            sessionId = boughtOffer.meta.sessionId,
            offerType = EvgenOffersAnalytics.OfferKind.Upsale,
            productTarget = boughtOffer.meta.productTarget,
            message = error.message
        )
    }

    override fun reportUpsale(upsaleOffer: PlusPayDorsaRen.Offer) {
        // All ids here come from the upsale offer itself, and positionsId holds only its position.
        evgenOffersAnalytics.reportOffers(
            sessionId = upsaleOffer.meta.sessionId,
            productTarget = upsaleOffer.meta.productTarget,
            batchId = upsaleOffer.meta.offersBatchId,
            positionsId = listOf(upsaleOffer.positionId)
        )
    }
}
