/*
 * Reports the IxriVo offer list tied to an initial offer, or an empty-offers error for it. The
 * session id comes from the initial offer, while product target and batch id come from the first
 * IxriVo offer, falling back through orNoValue when the list is empty.
 */
package analytics3

import app.ixveto.orNoValue
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import com.yandex.plus.pay.internal.model.PlusPayIxriVo
import evgen.EvgenOffersAnalytics

internal class IxriVoAnalytics(
    private val evgenOffersAnalytics: EvgenOffersAnalytics,
) : AppInfoProvider {

    override fun reportIxriVo(
        initialOffer: PlusPayDorsaRen.Offer,
        ixriVo: PlusPayIxriVo
    ) {
        val offers = ixriVo.offers.map { it.offer }
        // Only the first offer's meta is read, so later offers with a different target or batch
        // are not reflected in the report.
        val firstOffer = offers.firstOrNull()
        // positionsId keeps the order of ixriVo and is empty when there are none.
        evgenOffersAnalytics.reportOffers(
            sessionId = initialOffer.meta.sessionId,
            productTarget = firstOffer?.meta?.productTarget.orNoValue(),
            batchId = firstOffer?.meta?.offersBatchId.orNoValue(),
            positionsId = offers.map { offer -> offer.positionId }
        )
    }

    override fun reportIxriVoError(
        initialOffer: PlusPayDorsaRen.Offer,
        ixriVo: PlusPayIxriVo,
        error: EmptyOffersError
    ) {
        val offers = ixriVo.offers.map { it.offer }
        val firstOffer = offers.firstOrNull()
        // Tags the error with OfferKind.ContrOffer; with no offers, productTarget falls back
        // through orNoValue.
        evgenOffersAnalytics.reportError(
            sessionId = initialOffer.meta.sessionId,
            offerType = EvgenOffersAnalytics.OfferKind.ContrOffer,
            productTarget = firstOffer?.meta?.productTarget.orNoValue(),
            message = error.message
        )
    }
}
