/*
 * Sends subscription offer and payment lifecycle events to the event tracker. Each public track
 * method builds its own parameter map and attaches a "_meta" block from buildMeta. It then hands
 * the map to sendEvent, which adds the global and platform params fetched from the providers at
 * send time before calling trackEvent. Booleans are sent as "true"/"false" strings and the offer
 * source by its label. The class keeps no state between calls apart from its three collaborators.
 */
package unnamed

import analytics.core.EventTracker

class PaymentAnalytics(
    private val eventTracker: EventTracker,
    private val globalParamsProvider: GlobalParamsProvider,
    private val platformParamsProvider: PlatformParamsProvider,
) {
    /**
     * The label, not the enum name, is what gets sent; for example Billing is sent as "billing"
     * and PaySdk as "pay_sdk".
     */
    enum class OffersSource(val label: String) { Billing("billing"), PaySdk("pay_sdk") }

    /**
     * Builds {"event": {"version": version}, "interfaces": interfaces}; every caller here passes
     * version 1 and an empty interfaces map.
     */
    private fun buildMeta(version: Int, interfaces: Map<String, Any>): Map<String, Any> =
        hashMapOf<String, Any>("event" to hashMapOf<String, Any>("version" to version)).apply {
            put("interfaces", interfaces)
        }

    // Event params are sent together with the global and platform params.
    private fun sendEvent(eventName: String, params: Map<String, Any>) {
        // Later putAll calls overwrite earlier ones, so on a shared key the platform value beats
        // the global one, which beats the event's own value.
        val merged = HashMap<String, Any>()
        merged.putAll(params)
        // The providers are queried on every send, not once at construction.
        merged.putAll(globalParamsProvider.getGlobalParams().params)
        merged.putAll(platformParamsProvider.getPlatformParams().params)
        eventTracker.trackEvent(eventName, merged)
    }

    fun trackOfferLoad(
        offersBatchId: String,
        offersPositionIds: List<String>,
        offersBatchIdCheck: String,
        offerPositionIdsCheck: List<String>,
        clientSource: String,
        clientSubSource: String,
        offersSource: OffersSource,
        isPlusHome: Boolean,
        target: String,
        origin: Map<String, Any>,
        isSelrelia: Boolean,
    ) {
        // Load and Success send the same payload and differ only in event name; paymentIntegration
        // is always the constant "PaymentSDK".
        sendEvent("SubscriptionOfferEvent.Load", mapOf(
            "offersBatchId" to offersBatchId,
            "offersPositionIds" to offersPositionIds,
            "offersBatchIdCheck" to offersBatchIdCheck,
            "offerPositionIdsCheck" to offerPositionIdsCheck,
            "clientSource" to clientSource,
            "clientSubSource" to clientSubSource,
            "offersSource" to offersSource.label,
            "isPlusHome" to isPlusHome.toString(),
            "paymentIntegration" to "PaymentSDK",
            "target" to target,
            "origin" to origin,
            "is_selrelia" to isSelrelia.toString(),
            "_meta" to buildMeta(1, hashMapOf()),
        ))
    }

    /**
     * Takes the same arguments as trackOfferLoad and is reported as
     * SubscriptionOfferEvent.Success.
     */
    fun trackOfferSuccess(
        offersBatchId: String,
        offersPositionIds: List<String>,
        offersBatchIdCheck: String,
        offerPositionIdsCheck: List<String>,
        clientSource: String,
        clientSubSource: String,
        offersSource: OffersSource,
        isPlusHome: Boolean,
        target: String,
        origin: Map<String, Any>,
        isSelrelia: Boolean,
    ) {
        sendEvent("SubscriptionOfferEvent.Success", mapOf(
            "offersBatchId" to offersBatchId,
            "offersPositionIds" to offersPositionIds,
            "offersBatchIdCheck" to offersBatchIdCheck,
            "offerPositionIdsCheck" to offerPositionIdsCheck,
            "clientSource" to clientSource,
            "clientSubSource" to clientSubSource,
            "offersSource" to offersSource.label,
            "isPlusHome" to isPlusHome.toString(),
            "paymentIntegration" to "PaymentSDK",
            "target" to target,
            "origin" to origin,
            "is_selrelia" to isSelrelia.toString(),
            "_meta" to buildMeta(1, hashMapOf()),
        ))
    }

    /**
     * Starts the Pay events, which use snake_case keys and all carry purchase_session_id,
     * product_id, options_id and is_selrelia as the shared base fields.
     */
    fun trackPayStart(
        purchaseSessionId: String,
        productId: String,
        optionsId: List<String>,
        isSelrelia: Boolean,
    ) {
        sendEvent("Pay.Start", mapOf(
            "purchase_session_id" to purchaseSessionId,
            "product_id" to productId,
            "options_id" to optionsId,
            "is_selrelia" to isSelrelia.toString(),
            "_meta" to buildMeta(1, hashMapOf()),
        ))
    }

    /**
     * Adds order_id to the Pay.Start fields.
     */
    fun trackPaySendReceipt(
        purchaseSessionId: String,
        productId: String,
        optionsId: List<String>,
        isSelrelia: Boolean,
        orderId: String,
    ) {
        sendEvent("Pay.SendReceipt", mapOf(
            "purchase_session_id" to purchaseSessionId,
            "product_id" to productId,
            "options_id" to optionsId,
            "is_selrelia" to isSelrelia.toString(),
            "order_id" to orderId,
            "_meta" to buildMeta(1, hashMapOf()),
        ))
    }

    /**
     * Same payload as trackPaySendReceipt under the event name Pay.Finish.
     */
    fun trackPayFinish(
        purchaseSessionId: String,
        productId: String,
        optionsId: List<String>,
        isSelrelia: Boolean,
        orderId: String,
    ) {
        sendEvent("Pay.Finish", mapOf(
            "purchase_session_id" to purchaseSessionId,
            "product_id" to productId,
            "options_id" to optionsId,
            "is_selrelia" to isSelrelia.toString(),
            "order_id" to orderId,
            "_meta" to buildMeta(1, hashMapOf()),
        ))
    }

    /**
     * Same as trackPayFinish plus an error_code string, sent as Pay.Error.
     */
    fun trackPayError(
        purchaseSessionId: String,
        productId: String,
        optionsId: List<String>,
        isSelrelia: Boolean,
        orderId: String,
        errorCode: String,
    ) {
        sendEvent("Pay.Error", mapOf(
            "purchase_session_id" to purchaseSessionId,
            "product_id" to productId,
            "options_id" to optionsId,
            "is_selrelia" to isSelrelia.toString(),
            "order_id" to orderId,
            "error_code" to errorCode,
            "_meta" to buildMeta(1, hashMapOf()),
        ))
    }
}
