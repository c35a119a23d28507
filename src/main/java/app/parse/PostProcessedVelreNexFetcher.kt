/*
 * Fetches the closing offer for an Offer, filters it through a chain of post-processors and
 * reports the outcome to analytics. parseOffer gathers the offer ids and asks the OffersParser for
 * the closing offer. postProcessOffer then wraps it in a single-offer PlusPayDorsaRen, folds that
 * through postProcessors in list order, and finds the result again by OfferKeys.key. A null result
 * is reported as EmptyOffersError and returned as null; otherwise success is reported and the
 * processed offer is returned.
 */
package app.parse

import analytics3.VelreNexFetchingFailure.EmptyOffersError
import analytics3.DisplayHelper
import app.postprocess.IxriVoPostProcessor
import com.yandex.plus.pay.api.exception.PlusPayParseException
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import com.yandex.plus.pay.api.model.PlusPayDorsaRen.Offer
import com.yandex.plus.pay.internal.model.PlusPayVelreNex
import offer.OfferKeys

public class PostProcessedVelreNexFetcher(
    private val velreNexRepository: OffersParser,
    private val postProcessors: List<IxriVoPostProcessor>,
    private val velreNexFetchingAnalytics: DisplayHelper
) : OfferParser {

    @Throws(PlusPayParseException::class)
    override suspend fun parseOffer(offer: Offer): PlusPayVelreNex? {
        // The tariff id comes first, then the option ids; for example, tariff t1 with options o1
        // and o2 gives [t1, o1, o2], and with no tariff only the option ids are sent.
        val offerIds = buildList {
            offer.tariffOffer
                ?.let { add(it.id) }

            addAll(offer.optionOffers.map { it.id })
        }

        val target = offer.meta.productTarget
        val sessionId = offer.meta.sessionId

        // Nothing here catches exceptions, so a failure from the parser skips both analytics
        // reports.
        val closingOffers = velreNexRepository.parseOffers(offerIds, target, sessionId)

        val postProcessedOffer = postProcessOffer(offer, closingOffers)

        if (postProcessedOffer == null) {
            velreNexFetchingAnalytics.reportEmpty(
                offer,
                closingOffers,
                EmptyOffersError
            )
            return null
        }

        velreNexFetchingAnalytics.reportSuccess(offer, closingOffers)

        return postProcessedOffer
    }

    // Runs the closing offer through all post-processors; null if it did not survive them.
    private suspend fun postProcessOffer(
        originalOffer: Offer,
        velreNexTarget: PlusPayVelreNex
    ): PlusPayVelreNex? {
        val velreNex = velreNexTarget.offer

        // The session id comes from the original offer, while the batch id and product target come
        // from the closing offer.
        val composite = originalOffer.let { offer ->
            PlusPayDorsaRen(
                offer.meta.sessionId,
                velreNex.meta.offersBatchId,
                listOf(velreNex),
                velreNex.meta.productTarget
            )
        }

        // Each processor receives the previous processor's output, so list order matters; with an
        // empty list the composite passes through unchanged.
        val postProcessed = postProcessors.fold(composite) { acc, next ->
            next.process(acc)
        }

        // If processing yields several offers with the same key, associateBy keeps the last one.
        val keyMap = postProcessed.offers
            .associateBy(OfferKeys::key)

        val velreNexKey = OfferKeys.key(velreNex)

        // Null when processing dropped the offer or changed its key. Otherwise the processed offer
        // replaces the original, and the other fields of velreNexTarget are kept.
        return velreNexKey
            .takeIf(keyMap::containsKey)
            ?.let(keyMap::getValue)
            ?.let { velreNexTarget.copy(offer = it) }
    }
}
