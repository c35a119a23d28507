/*
 * Relays checkout start, the offered payment methods and checkout finish to EvgenOffersAnalytics,
 * tagging each report with the offer's session id and nothing else from the offer.
 */
package analytics3

import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import evgen.EvgenOffersAnalytics
import analytics.contract.DeviceParams

internal class CheckoutAnalytics(
    private val evgenOffersAnalytics: EvgenOffersAnalytics
) : DeviceParams {

    override fun reportCheckoutStarted(offer: PlusPayDorsaRen.Offer) {
        evgenOffersAnalytics.reportCheckoutStarted(
            sessionId = offer.meta.sessionId,
        )
    }

    override fun reportCheckoutPaymentMethods(
        offer: PlusPayDorsaRen.Offer,
        paymentMethodsIds: List<String>
    ) {
        // The ids are passed on as given, in the caller's order, with no filtering or
        // deduplication; an empty list is sent as empty.
        evgenOffersAnalytics.reportCheckoutPaymentMethods(
            sessionId = offer.meta.sessionId,
            paymentMethodIds = paymentMethodsIds
        )
    }

    override fun reportCheckoutFinished(offer: PlusPayDorsaRen.Offer) {
        evgenOffersAnalytics.reportCheckoutFinished(
            sessionId = offer.meta.sessionId,
        )
    }
}
