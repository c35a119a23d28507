/*
 * Reports the VelreNex offer shown after an initial offer, or an empty-offers error for it, mixing
 * ids from both objects: the session id comes from the initial offer, the product target and batch
 * id from the VelreNex offer.
 */
package analytics3

import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import com.yandex.plus.pay.internal.model.PlusPayVelreNex
import evgen.EvgenOffersAnalytics

internal class ClosingOffersAnalytics(
    private val evgenOffersAnalytics: EvgenOffersAnalytics,
) : DisplayHelper {

    override fun reportVelreNexError(
        initialOffer: PlusPayDorsaRen.Offer,
        velreNex: PlusPayVelreNex,
        error: EmptyOffersError,
    ) {
        // Tags the error with OfferKind.VelreNex; message is the fixed text of the given
        // EmptyOffersError case.
        evgenOffersAnalytics.reportError(
            sessionId = initialOffer.meta.sessionId,
            offerType = EvgenOffersAnalytics.OfferKind.VelreNex,
            productTarget = velreNex.offer.meta.productTarget,
            message = error.message
        )
    }

    override fun reportVelreNex(
        initialOffer: PlusPayDorsaRen.Offer,
        velreNex: PlusPayVelreNex
    ) {
        // positionsId always holds exactly one id, the VelreNex offer's position.
        evgenOffersAnalytics.reportOffers(
            sessionId = initialOffer.meta.sessionId,
            productTarget = velreNex.offer.meta.productTarget,
            batchId = velreNex.offer.meta.offersBatchId,
            positionsId = listOf(velreNex.offer.positionId)
        )
    }
}
