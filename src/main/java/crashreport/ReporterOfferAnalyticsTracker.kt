/*
 * Turns each purchase step into one client analytics event. The four log methods name the event
 * and pick its session fields. send then adds the offer's position id and product target and hands
 * an event object to the reporter. Null invoice ids and null origins go out as empty strings.
 */
package crashreport

import analytics.AnalyticsParams
import analytics.api.AnalyticsEvent
import analytics.api.Reporter
import com.yandex.plus.pay.api.model.PlusPayDorsaRen

/** Sends each step of a native purchase to [reporter] as a client event carrying the offer and session. */
class ReporterOfferAnalyticsTracker(private val reporter: Reporter) : OfferAnalyticsTracker {

    override fun logPaymentStart(offer: PlusPayDorsaRen.Offer, purchaseSessionId: String) =
        send("Payment.Native.Start", offer, "purchaseSessionId" to purchaseSessionId)

    /**
     * Session params come first and origin last, so an origin key inside params is replaced by the
     * explicit origin value.
     */
    override fun logSessionAnalytics(offer: PlusPayDorsaRen.Offer, analyticsParams: AnalyticsParams) =
        send("Payment.Native.Session", offer, *analyticsParams.params.toList().toTypedArray(), "origin" to analyticsParams.origin.orEmpty())

    override fun logInvoiceSuccess(offer: PlusPayDorsaRen.Offer, invoiceId: String, purchaseSessionId: String) =
        send("Payment.Native.Success", offer, "invoiceId" to invoiceId, "purchaseSessionId" to purchaseSessionId)

    override fun logPaymentError(offer: PlusPayDorsaRen.Offer, invoiceId: String?, purchaseSessionId: String, errorCode: String) =
        send("Payment.Native.Error", offer, "invoiceId" to invoiceId.orEmpty(), "purchaseSessionId" to purchaseSessionId, "errorCode" to errorCode)

    private fun send(name: String, offer: PlusPayDorsaRen.Offer, vararg params: Pair<String, String>) {
        // Map plus keeps the last value for each key, so a param named offerPositionId or
        // productTarget replaces the offer's own value.
        val payload = mapOf("offerPositionId" to offer.positionId, "productTarget" to offer.meta.productTarget) + params
        reporter.report(object : AnalyticsEvent {
            override fun name() = name
            override fun type() = AnalyticsEvent.Type.CLIENT
            override fun payload() = AnalyticsEvent.Payload.MapPayload(payload)
            override fun throwable(): Throwable? = null
        })
    }
}
