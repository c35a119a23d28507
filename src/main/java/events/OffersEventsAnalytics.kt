package events

import com.yandex.plus.pay.api.model.PlusPayDorsaRen

/**
 * Reports what happens to an offer (analytics3.EventsAnalytics implements it); the bridge reports
 * the offer a payment starts with.
 */
interface OffersEventsAnalytics {
    fun reportEvent(
        offer: PlusPayDorsaRen.Offer,
        eventSource: Int,
        category: String?,
        success: String?,
        error: String?,
        customParameters: Map<String, Any> = emptyMap()
    )

    fun reportEventFallback(
        offer: PlusPayDorsaRen.Offer,
        eventSource: Int,
        category: String?,
        success: String?,
        error: String?,
        customParameters: Map<String, Any> = emptyMap()
    )
}
