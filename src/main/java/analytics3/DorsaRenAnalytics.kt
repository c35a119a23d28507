/*
 * Reports the main offer list: loading, selection and the empty-list error all go to
 * EvgenOffersAnalytics under the list's session id. Selection also sends the serviceName and tag
 * fixed at construction, plus experiment name and tag read through getExperiments at the time of
 * the call.
 */
package analytics3

import app.ixveto.orNoValue
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import evgen.EvgenOffersAnalytics
import experiments.ExperimentConfig

internal class DorsaRenAnalytics(
    private val evgenOffersAnalytics: EvgenOffersAnalytics,
    private val getExperiments: () -> ExperimentConfig?,
    private val serviceName: String,
    private val tag: String?
) : RequestFactory {

    override fun reportOffersLoaded(offers: PlusPayDorsaRen) {
        // positionsId follows the order of offers.offers; an empty offer list gives an empty
        // positionsId while session, target and batch are still sent.
        evgenOffersAnalytics.reportOffers(
            sessionId = offers.sessionId,
            productTarget = offers.target,
            batchId = offers.offersBatchId,
            positionsId = offers.offers.map { it.positionId }
        )
    }

    /**
     * The tag, each nullable argument and each experiment value that is null, including when
     * getExperiments returns null, is replaced through orNoValue; customParameters is passed
     * through unchanged.
     */
    override fun reportOffersSelected(
        offers: PlusPayDorsaRen,
        offerIndex: String?,
        positionId: String?,
        paymentMethodId: String?,
        customParameters: Map<String, Any>
    ) {
        // Experiments are fetched anew for each value
        evgenOffersAnalytics.reportOffersSelected(
            sessionId = offers.sessionId,
            serviceName = serviceName,
            tag = tag.orNoValue(),
            offerIndex = offerIndex.orNoValue(),
            experiment = getExperiments()?.experimentName().orNoValue(),
            experimentTag = getExperiments()?.experimentTag().orNoValue(),
            positionId = positionId.orNoValue(),
            paymentMethodId = paymentMethodId.orNoValue(),
            customParameters = customParameters
        )
    }

    override fun reportOffersError(offers: PlusPayDorsaRen, error: EmptyOffersError) {
        // Uses OfferKind.Default for the main list, where the other error reporters here use
        // VelreNex, ContrOffer, Presale or Upsale.
        evgenOffersAnalytics.reportError(
            sessionId = offers.sessionId,
            offerType = EvgenOffersAnalytics.OfferKind.Default,
            productTarget = offers.target,
            message = error.message
        )
    }
}
