/*
 * Turns offer lifecycle reports into tracker events. Each public method picks one event name and
 * pairs its arguments with fixed param keys, then send merges those pairs with the global and
 * platform params and passes the map to EventTracker.trackEvent. The class holds no state besides
 * its three sources. The global and platform params are read again on every call, so a change to
 * them shows up in the next event sent. Calls are independent of each other; no method depends on
 * an earlier one having been called.
 */
package evgen

import analytics.core.EventTracker
import analytics.core.GlobalParamsSource
import analytics.core.PlatformParamsSource

/**
 * The offers event tracker: each report sends one named event whose params are merged with the
 * global and platform params of that moment (analytics3 classes call it, one per screen).
 */
class EvgenOffersAnalytics(
    private val eventTracker: EventTracker,
    private val globalParamsSource: GlobalParamsSource,
    private val platformParamsSource: PlatformParamsSource,
) {
    /** The kind of offer an error or a shown batch belongs to; the label is what is sent. */
    enum class OfferKind(val label: String) {
        /**
         * reportError sends the label, not the enum name: VelreNex goes out as "closing_offer" and
         * ContrOffer as "counter_offer".
         */
        Default("default"),
        Upsale("upsale"),
        VelreNex("closing_offer"),
        ContrOffer("counter_offer"),
        Presale("presale"),
    }

    /**
     * metadata is sent as one nested value under the "metadata" key, not merged into the top-level
     * params, so its keys cannot clash with the global or platform params.
     */
    fun reportEvent(
        sessionId: String,
        batchId: String,
        positionId: String,
        eventSource: Int,
        category: String,
        success: String,
        error: String,
        message: String,
        metadata: Map<String, Any>,
    ) = send(
        "Offers.Event",
        "sessionId" to sessionId,
        "batchId" to batchId,
        "positionId" to positionId,
        "eventSource" to eventSource,
        "category" to category,
        "success" to success,
        "error" to error,
        "message" to message,
        "metadata" to metadata,
    )

    /**
     * Unlike reportEvent, this event also carries subpath, its message is a map rather than a
     * string, and it has no metadata param.
     */
    fun reportEventFallback(
        sessionId: String,
        subpath: String,
        batchId: String,
        positionId: String,
        eventSource: Int,
        category: String,
        success: String,
        error: String,
        message: Map<String, Any>,
    ) = send(
        "Offers.EventFallback",
        "sessionId" to sessionId,
        "subpath" to subpath,
        "batchId" to batchId,
        "positionId" to positionId,
        "eventSource" to eventSource,
        "category" to category,
        "success" to success,
        "error" to error,
        "message" to message,
    )

    /**
     * The positions list goes out as one value under "positionsId"; an empty list is still sent.
     */
    fun reportOffers(sessionId: String, productTarget: String, batchId: String, positionsId: List<String>) = send(
        "Offers.Shown",
        "sessionId" to sessionId,
        "productTarget" to productTarget,
        "batchId" to batchId,
        "positionsId" to positionsId,
    )

    /**
     * customParameters is nested under its own key, as metadata is in reportEvent, so its entries
     * cannot overwrite the merged params.
     */
    fun reportOffersSelected(
        sessionId: String,
        serviceName: String,
        tag: String,
        offerIndex: String,
        experiment: String,
        experimentTag: String,
        positionId: String,
        paymentMethodId: String,
        customParameters: Map<String, Any>,
    ) = send(
        "Offers.Selected",
        "sessionId" to sessionId,
        "serviceName" to serviceName,
        "tag" to tag,
        "offerIndex" to offerIndex,
        "experiment" to experiment,
        "experimentTag" to experimentTag,
        "positionId" to positionId,
        "paymentMethodId" to paymentMethodId,
        "customParameters" to customParameters,
    )

    /**
     * Only the label of offerType leaves this class; reportError is the only method here that uses
     * OfferKind.
     */
    fun reportError(sessionId: String, offerType: OfferKind, productTarget: String, message: String) = send(
        "Offers.Error",
        "sessionId" to sessionId,
        "offerType" to offerType.label,
        "productTarget" to productTarget,
        "message" to message,
    )

    /**
     * This event and the single-argument events below send only sessionId plus the merged global
     * and platform params.
     */
    fun reportCheckoutStarted(sessionId: String) = send("Offers.Checkout.Started", "sessionId" to sessionId)

    fun reportCheckoutPaymentMethods(sessionId: String, paymentMethodIds: List<String>) = send(
        "Offers.Checkout.PaymentMethods",
        "sessionId" to sessionId,
        "paymentMethodIds" to paymentMethodIds,
    )

    fun reportCheckoutFinished(sessionId: String) = send("Offers.Checkout.Finished", "sessionId" to sessionId)

    fun reportCardBindingStarted(sessionId: String) = send("Offers.CardBinding.Started", "sessionId" to sessionId)

    fun reportCardBindingFinished(sessionId: String) = send("Offers.CardBinding.Finished", "sessionId" to sessionId)

    fun reportPaymentStarted(sessionId: String) = send("Offers.Payment.Started", "sessionId" to sessionId)

    fun reportPaymentFinished(sessionId: String) = send("Offers.Payment.Finished", "sessionId" to sessionId)

    fun reportSuccessShown(sessionId: String) = send("Offers.Success.Shown", "sessionId" to sessionId)

    fun reportSuccessDismissed(sessionId: String) = send("Offers.Success.Dismissed", "sessionId" to sessionId)

    fun reportErrorShown(sessionId: String) = send("Offers.ErrorScreen.Shown", "sessionId" to sessionId)

    fun reportErrorDismissed(sessionId: String) = send("Offers.ErrorScreen.Dismissed", "sessionId" to sessionId)

    fun reportUpsaleShown(sessionId: String) = send("Offers.Upsale.Shown", "sessionId" to sessionId)

    fun reportUpsaleDismissed(sessionId: String) = send("Offers.Upsale.Dismissed", "sessionId" to sessionId)

    // Event params first, then global, then platform params: on a name clash the later wins.
    private fun send(event: String, vararg params: Pair<String, Any>) {
        // A new map is built on every call, so the tracker never receives a map that a later event
        // changes.
        val merged = HashMap<String, Any?>()
        // The event's own pairs go in first; if a method ever passed the same key twice, the later
        // pair would win here as well.
        merged.putAll(params)
        // For example, if the global params held "sessionId" = "g", then
        // reportCheckoutStarted("s1") would send "g", not "s1".
        merged.putAll(globalParamsSource.getGlobalParams().asMap())
        merged.putAll(platformParamsSource.getPlatformParams().asMap())
        eventTracker.trackEvent(event, merged)
    }
}
