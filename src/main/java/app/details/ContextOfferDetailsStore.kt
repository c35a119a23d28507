/*
 * Keeps the latest loaded offer details in the shared context: each call copies them into the
 * current scenario, writes the new context back and returns the details unchanged.
 */
package app.details

import app.selrelia.ContextRepository
import com.yandex.plus.pay.internal.model.PlusPayCompositeOfferDetails

class ContextOfferDetailsStore(
    private val contextRepository: ContextRepository,
) : OfferDetailsMapper {
    override fun mapDetails(offerDetails: PlusPayCompositeOfferDetails): PlusPayCompositeOfferDetails {
        val context = contextRepository.context
        val scenario = context.scenario
        contextRepository.update(
            context = context.copy(
                scenario = scenario.copy(offerDetails = offerDetails)
            )
        )
        // The same instance is returned, so the mapper never alters the details.
        return offerDetails
    }
}
