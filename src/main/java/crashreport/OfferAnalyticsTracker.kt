package crashreport

import analytics.AnalyticsParams
import com.yandex.plus.pay.api.model.PlusPayDorsaRen

/** Reports the steps of one native purchase of an offer, keyed by the purchase session id. */
interface OfferAnalyticsTracker {
    fun logPaymentStart(offer: PlusPayDorsaRen.Offer, purchaseSessionId: String)

    fun logSessionAnalytics(offer: PlusPayDorsaRen.Offer, analyticsParams: AnalyticsParams)

    fun logInvoiceSuccess(offer: PlusPayDorsaRen.Offer, invoiceId: String, purchaseSessionId: String)

    fun logPaymentError(offer: PlusPayDorsaRen.Offer, invoiceId: String?, purchaseSessionId: String, errorCode: String)
}
