/*
 * Fetches counter offers for an offer, runs them through post-processors, and reports the fetch
 * and any empty result to analytics. The tariff and option offer ids go to the repository. The raw
 * result is rebuilt as a PlusPayDorsaRen batch and folded through each processor in list order.
 * Only fetched entries whose key matches a processed offer are returned, each carrying its
 * processed version.
 */
package ixrivo

import analytics3.AppInfoProvider
import analytics3.EmptyOffersError
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import com.yandex.plus.pay.internal.model.PlusPayIxriVo
import com.yandex.plus.pay.internal.model.PlusPayIxriVoReason
import offerkeys.key
import postprocessing.CounterOffersPostProcessor

internal class IxriVoInteractor(
    private val ixriVoRepository: IxriVoRepository,
    private val postProcessors: List<CounterOffersPostProcessor>,
    private val ixriVoFetchingAnalytics: AppInfoProvider,
) : IxriVoUseCase {

    override suspend fun getIxriVo(
        offer: PlusPayDorsaRen.Offer,
        reason: PlusPayIxriVoReason,
    ): PlusPayIxriVo {
        // Tariff offer id comes first if present, then option ids in their order; tariff "t" with
        // options "a", "b" gives ["t", "a", "b"].
        val offerIds = mutableListOf<String>().apply {
            offer.tariffOffer?.let { add(it.id) }
            offer.optionOffers.forEach { add(it.id) }
        }
        var error: EmptyOffersError? = null

        val rawOffers = ixriVoRepository.fetchIxriVo(
            offerIds = offerIds,
            productTarget = offer.meta.productTarget,
            sessionId = offer.meta.sessionId,
            reason = reason.code,
        )
        if (rawOffers.offers.isEmpty()) error = EmptyOffersError.EmptyBackendOffersError

        val preparedOffers = applyPostProcessors(offer, rawOffers)
        // Checked only when the backend result was non-empty, so an empty backend response is
        // reported as EmptyBackendOffersError and not as the Google Play error.
        if (error == null && preparedOffers.offers.isEmpty()) error = EmptyOffersError.EmptyGooglePlayOffersError

        // The fetch is tracked with the raw repository result on every call, while error tracking
        // receives the post-processed result.
        ixriVoFetchingAnalytics.trackFetch(offer, rawOffers)
        if (error != null) ixriVoFetchingAnalytics.trackError(offer, preparedOffers, error)

        return preparedOffers
    }

    private suspend fun applyPostProcessors(
        offer: PlusPayDorsaRen.Offer,
        offers: PlusPayIxriVo,
    ): PlusPayIxriVo {
        // With no fetched offers the input is returned unchanged; otherwise the first offer's meta
        // supplies batch id and product target for the whole batch.
        val currentOffers = offers.offers.map { it.offer }.firstOrNull() ?: return offers
        val offersToProcess = PlusPayDorsaRen(
            sessionId = offer.meta.sessionId,
            offersBatchId = currentOffers.meta.offersBatchId,
            offers = offers.offers.map { it.offer },
            productTarget = currentOffers.meta.productTarget,
        )
        // Each processor receives the previous one's output, and an empty list leaves the batch as
        // built; associateBy keeps the last offer for a duplicate key.
        val processedOffers = postProcessors
            .fold(offersToProcess) { offersToProcess, processor ->
                processor.process(offersToProcess)
            }
            .offers
            .associateBy { it.key() }

        // Only counter offers that survived post-processing are kept, each with its processed offer.
        return offers.copy(
            offers = offers.offers.mapNotNull {
                val currentPrepared = processedOffers[it.offer.key()] ?: return@mapNotNull null
                it.copy(offer = currentPrepared)
            }
        )
    }
}
