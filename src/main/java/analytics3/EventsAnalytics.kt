/*
 * Maps a generic offer event onto EvgenOffersAnalytics, identifying it by the offer's session id,
 * batch id and position id. Each null string argument is replaced through orNoValue before
 * sending.
 */
package analytics3

import app.ixveto.orNoValue
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import evgen.EvgenOffersAnalytics
import events.OffersEventsAnalytics

internal class EventsAnalytics(
    private val evgenOffersAnalytics: EvgenOffersAnalytics
) : OffersEventsAnalytics {

    override fun reportEvent(
        offer: PlusPayDorsaRen.Offer,
        eventSource: Int,
        category: String?,
        success: String?,
        error: String?,
        customParameters: Map<String, Any>
    ) {
        // eventSource goes out as given, customParameters goes out as metadata unchanged, and
        // message is always the literal no_value.
        evgenOffersAnalytics.reportEvent(
            sessionId = offer.meta.sessionId,
            batchId = offer.meta.offersBatchId,
            positionId = offer.positionId,
            eventSource = eventSource,
            category = category.orNoValue(),
            success = success.orNoValue(),
            error = error.orNoValue(),
            message = "no_value",
            metadata = customParameters
        )
    }

    /**
     * Carries the same session id, batch id, position id and eventSource as reportEvent, but sends
     * to reportEventFallback.
     */
    override fun reportEventFallback(
        offer: PlusPayDorsaRen.Offer,
        eventSource: Int,
        category: String?,
        success: String?,
        error: String?,
        customParameters: Map<String, Any>
    ) {
        evgenOffersAnalytics.reportEventFallback(
            sessionId = offer.meta.sessionId,
            subpath = category.orNoValue(),
            batchId = offer.meta.offersBatchId,
            positionId = offer.positionId,
            eventSource = eventSource,
            category = success.orNoValue(),
            success = error.orNoValue(),
            error = "no_value",
            message = customParameters
        )
    }
}
