/*
 * Fetches a presale for an offer, runs its suggested offer through the counter-offer
 * post-processors, and keeps the presale only if that offer survives. The request ids come from
 * the offer's tariff and option offers. The offer's meta supplies the target and session id. Every
 * fetched presale is logged to analytics, and an error is logged first when the presale is
 * dropped.
 */
package presale2

import analytics3.PresaleFetchingAnalytics
import analytics3.PresaleFetchingError
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import com.yandex.plus.pay.internal.model.PlusPayPresale
import offerkeys.key
import postprocess.CounterOffersPostProcessor

public class PresalePostProcessor(
    private val presaleRepository: PresaleSource,
    private val postProcessors: List<CounterOffersPostProcessor>,
    private val presaleFetchingAnalytics: PresaleFetchingAnalytics
) : PresaleProvider {

    override suspend fun getPresaleForOffer(offer: PlusPayDorsaRen.Offer): PlusPayPresale? {
        // The tariff id comes first when there is one, then each option id in order, so the list
        // can be empty if neither is present.
        val offerIds = mutableListOf<String>()
        offer.tariffOffer?.let { offerIds.add(it.id) }
        offer.optionOffers.forEach { offerIds.add(it.id) }

        val presale = presaleRepository.fetchPresaleOffers(
            offers = offerIds,
            target = offer.meta.productTarget,
            eventSessionId = offer.meta.sessionId
        )

        val result = applyPostProcessors(presale)
        if (result == null) {
            presaleFetchingAnalytics.logError(presale, PresaleFetchingError.EmptyOffersError)
        }
        // This runs whether or not the post-processors dropped the presale.
        presaleFetchingAnalytics.logFetched(presale)
        return result
    }

    private suspend fun applyPostProcessors(presale: PlusPayPresale): PlusPayPresale? {
        val suggestedOffer = presale.suggestedOffer

        // Only the suggested offer is wrapped into a one-offer batch, with session, batch id and
        // target taken from its meta.
        var modifiedOffers = PlusPayDorsaRen(
            suggestedOffer.meta.sessionId,
            suggestedOffer.meta.offersBatchId,
            listOf(suggestedOffer),
            suggestedOffer.meta.productTarget
        )

        // Each processor receives the previous processor's output, so the list order decides the
        // result.
        postProcessors.forEach { processor ->
            modifiedOffers = processor.process(modifiedOffers)
        }

        // The presale is kept only if a processed offer still matches the suggested offer's key
        val modifiedOffersMap = modifiedOffers.offers.associateBy { it.key() }
        val suggestedOfferKey = suggestedOffer.key()
        // If several processed offers share the key, associateBy keeps the last one, and that one
        // replaces the suggested offer.
        return if (modifiedOffersMap.containsKey(suggestedOfferKey)) {
            presale.copy(suggestedOffer = modifiedOffersMap.getValue(suggestedOfferKey))
        } else {
            null
        }
    }
}
