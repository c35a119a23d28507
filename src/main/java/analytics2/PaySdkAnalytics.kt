/*
 * Turns OfferAnalyticsTracker callbacks into PaymentAnalytics events. Offer displays go to
 * trackOfferSuccess and trackOfferLoad, stamped with the app and SDK versions and the store flag
 * from GlobalAnalyticsParams. Tariff selection, purchase start, purchase finish and purchase
 * failure map to trackPayStart, trackPayFinish, trackPaySendReceipt and trackPayError, all keyed
 * by purchaseSessionId. Those four payment events need a tariff id taken from the offer; when none
 * can be found, nothing is sent. The class keeps no state of its own.
 */
package analytics2

import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import crashreport.GlobalAnalyticsParams
import crashreport.OfferAnalyticsTracker
import params.AnalyticsParams
import params.BatchAnalyticsParams
import unnamed.PaymentAnalytics

class PaySdkAnalytics(
    private val globalAnalyticsParams: GlobalAnalyticsParams,
    private val evgenAnalytics: PaymentAnalytics
) : OfferAnalyticsTracker {

    /**
     * A single shown offer is reported as a one-element offerIds list holding its positionId. The
     * batch id and target come from the offer's meta rather than from a batch object.
     */
    override fun trackOfferShown(compositeOffer: PlusPayDorsaRen.Offer, analyticsParams: AnalyticsParams) {
        evgenAnalytics.trackOfferSuccess(
            offersBatchId = compositeOffer.meta.offersBatchId,
            offerIds = listOf(compositeOffer.positionId),
            logSessionId = "",
            error = emptyList(),
            clientAppVersion = globalAnalyticsParams.clientAppVersion,
            sdkVersion = globalAnalyticsParams.sdkVersion,
            source = PaymentAnalytics.OffersSource.PaySdk,
            testForStore = globalAnalyticsParams.isStoreBuild,
            target = compositeOffer.meta.productTarget,
            callName = analyticsParams.extraParams,
            backendAvailable = true,
        )
    }

    /**
     * If neither a tariff offer id nor an active tariff id exists, the selection is not tracked.
     */
    override fun trackTariffSelected(offer: PlusPayDorsaRen.Offer, purchaseSessionId: String) {
        getTariffOrActiveId(offer)?.let {
            evgenAnalytics.trackPayStart(
                sessionId = purchaseSessionId,
                tariffId = it,
                optionIds = getOptionIds(offer),
                backendAvailable = true,
            )
        }
    }

    /**
     * Offer position ids keep the batch order. An empty batch is still reported, with an empty
     * offerIds list.
     */
    override fun trackOffersBatchShown(
        dorsaRen: PlusPayDorsaRen,
        analyticsParams: BatchAnalyticsParams
    ) {
        evgenAnalytics.trackOfferLoad(
            offersBatchId = dorsaRen.offersBatchId,
            offerIds = dorsaRen.offers.map { it.positionId },
            logSessionId = "",
            error = emptyList(),
            clientAppVersion = globalAnalyticsParams.clientAppVersion,
            sdkVersion = globalAnalyticsParams.sdkVersion,
            source = PaymentAnalytics.OffersSource.PaySdk,
            testForStore = globalAnalyticsParams.isStoreBuild,
            target = dorsaRen.target,
            callName = analyticsParams.extraParams,
            backendAvailable = true,
        )
    }

    /**
     * The invoiceId is sent as the orderId. The tariff id falls back to activeTariffId, and the
     * event is skipped if that is null too.
     */
    override fun trackPurchaseStarted(
        offer: PlusPayDorsaRen.Offer,
        invoiceId: String,
        purchaseSessionId: String
    ) {
        getTariffOrActiveId(offer)?.let {
            evgenAnalytics.trackPayFinish(
                sessionId = purchaseSessionId,
                tariffId = it,
                optionIds = getOptionIds(offer),
                backendAvailable = true,
                orderId = invoiceId
            )
        }
    }

    override fun trackPurchaseFinished(
        offer: PlusPayDorsaRen.Offer,
        invoiceId: String,
        purchaseSessionId: String
    ) {
        // The finished purchase is reported through trackPaySendReceipt, with the same tariff-id
        // rule and skipping as the other payment events.
        getTariffOrActiveId(offer)?.let {
            evgenAnalytics.trackPaySendReceipt(
                sessionId = purchaseSessionId,
                tariffId = it,
                optionIds = getOptionIds(offer),
                backendAvailable = true,
                orderId = invoiceId
            )
        }
    }

    /**
     * invoiceId may be null here, unlike in the other purchase callbacks. The errorCode is
     * forwarded unchanged as error.
     */
    override fun trackPurchaseFailed(
        offer: PlusPayDorsaRen.Offer,
        invoiceId: String?,
        purchaseSessionId: String,
        errorCode: String
    ) {
        getTariffOrActiveId(offer)?.let {
            evgenAnalytics.trackPayError(
                sessionId = purchaseSessionId,
                tariffId = it,
                optionIds = getOptionIds(offer),
                backendAvailable = true,
                orderId = invoiceId ?: "no_value",
                error = errorCode
            )
        }
    }

    /**
     * Gives one id per option offer, in the same order; an offer without options gives an empty
     * list.
     */
    private fun getOptionIds(offer: PlusPayDorsaRen.Offer) =
        offer.optionOffers.map { it.id }

    /**
     * The tariff offer's own id is preferred. activeTariffId is used only when tariffOffer is
     * null, and a null result makes each caller skip its event.
     */
    private fun getTariffOrActiveId(offer: PlusPayDorsaRen.Offer) =
        offer.tariffOffer?.id ?: offer.activeTariffId
}
