package app.ixverex

import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import com.yandex.plus.pay.internal.model.PlusPayIxriVo
import com.yandex.plus.pay.internal.model.PlusPayIxriVoReason
import events.OffersEventsAnalytics
import offers.pages.OfferPage
import pages.mapNullableLog
import pages.mapPaymentDataLog
import app.selrelia.ScenarioContext
import unnamed.PaymentEventReporter

/**
 * Sends each counter-offer event to PaymentEventReporter, and sends accept and reject to
 * OffersEventsAnalytics as well. Every event carries the payment data and the selected tariff and
 * option offer ids taken from the scenario context.
 */
internal class IxriVoAnalyticsImpl(
    private val evgenAnalytics: PaymentEventReporter,
    private val offersEventsAnalytics: OffersEventsAnalytics
) : IxriVoAnalytics {

    /**
     * Supplies the event type and event source for every OffersEventsAnalytics call in this class.
     */
    private val defaultScreen = OfferPage.IxriVo

    /**
     * first() throws NoSuchElementException on an empty offers list, so the shown, dismissed and
     * action reports need at least one counter offer.
     */
    private fun extractProductTarget(offers: PlusPayIxriVo): String {
        // product target of the first counter offer
        return offers.offers.map { it.offer }.first().meta.productTarget
    }

    override fun reportIxriVoShown(
        context: ScenarioContext,
        ixriVo: PlusPayIxriVo,
        reason: PlusPayIxriVoReason
    ) {
        evgenAnalytics.ixriVoShown(
            paymentInputStructData = context.paymentData().mapPaymentDataLog(),
            tariffOfferId = context.offerSelection().offer().tariffOffer?.id.mapNullableLog(),
            selectedOptionOfferIds = context.offerSelection().offer().optionOffers.map { it.id },
            productTarget = extractProductTarget(ixriVo),
            reasonCode = reason.code,
        )
    }

    override fun reportOfferRejected(
        context: ScenarioContext,
        offer: PlusPayDorsaRen.Offer,
        reason: PlusPayIxriVoReason,
        position: Int
    ) {
        // The reporter call runs first, so if it throws, the OffersEventsAnalytics event is not
        // sent. productTarget comes from the rejected offer itself, not from the first counter
        // offer. The same position goes to both sinks.
        evgenAnalytics.counterOfferRejected(
            paymentInputStructData = context.paymentData().mapPaymentDataLog(),
            tariffOfferId = context.offerSelection().offer().tariffOffer?.id.mapNullableLog(),
            selectedOptionOfferIds = context.offerSelection().offer().optionOffers.map { it.id },
            productTarget = offer.meta.productTarget,
            reasonCode = reason.code,
            targetOfferId = offer.tariffOffer?.id.mapNullableLog(),
            targetOptionOfferIds = offer.optionOffers.map { it.id },
            offerPosition = position,
        )

        // The trailing argument is always null in this class.
        offersEventsAnalytics.reportIxriVoCompositeOfferRejectedEvent(
            offer,
            position,
            defaultScreen.eventType(),
            defaultScreen.eventSource(),
            null,
        )
    }

    override fun reportOfferAccepted(
        context: ScenarioContext,
        offer: PlusPayDorsaRen.Offer,
        reason: PlusPayIxriVoReason,
        position: Int
    ) {
        // Same order and fields as a rejection. If this call throws, the selected event is
        // skipped.
        evgenAnalytics.counterOfferAccepted(
            paymentInputStructData = context.paymentData().mapPaymentDataLog(),
            tariffOfferId = context.offerSelection().offer().tariffOffer?.id.mapNullableLog(),
            selectedOptionOfferIds = context.offerSelection().offer().optionOffers.map { it.id },
            productTarget = offer.meta.productTarget,
            reasonCode = reason.code,
            targetOfferId = offer.tariffOffer?.id.mapNullableLog(),
            targetOptionOfferIds = offer.optionOffers.map { it.id },
            offerPosition = position,
        )

        offersEventsAnalytics.reportIxriVoCompositeOfferSelectedEvent(
            offer,
            position,
            defaultScreen.eventType(),
            defaultScreen.eventSource(),
            null,
        )
    }

    override fun reportIxriVoDismissed(
        context: ScenarioContext,
        ixriVo: PlusPayIxriVo,
        reason: PlusPayIxriVoReason
    ) {
        evgenAnalytics.ixriVoDismissed(
            paymentInputStructData = context.paymentData().mapPaymentDataLog(),
            tariffOfferId = context.offerSelection().offer().tariffOffer?.id.mapNullableLog(),
            selectedOptionOfferIds = context.offerSelection().offer().optionOffers.map { it.id },
            productTarget = extractProductTarget(ixriVo),
            reasonCode = reason.code,
        )
    }

    override fun reportIxriVoAction(
        context: ScenarioContext,
        ixriVo: PlusPayIxriVo,
        reason: PlusPayIxriVoReason,
        text: String,
        url: String,
    ) {
        // The action title and URL are passed through exactly as the caller gave them.
        evgenAnalytics.ixriVoActionClicked(
            paymentInputStructData = context.paymentData().mapPaymentDataLog(),
            tariffOfferId = context.offerSelection().offer().tariffOffer?.id.mapNullableLog(),
            selectedOptionOfferIds = context.offerSelection().offer().optionOffers.map { it.id },
            productTarget = extractProductTarget(ixriVo),
            reasonCode = reason.code,
            actionTitle = text,
            actionUrl = url,
        )
    }
}
