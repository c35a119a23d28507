/*
 * Reports counter-offer screen events for a purchase scenario. Each send method builds the same
 * base fields from the ScenarioContext: the transaction as session id, the tariff offer id or an
 * empty string, and the option offer ids. It adds event-specific data and then calls
 * PaymentEventReporter. Screen-level events take their target from the first counter offer.
 * Per-offer events use the offer passed in and are also forwarded to OffersEventsAnalytics under
 * the fixed OfferPage.IxriVo page. No state is kept between calls.
 */
package app.ixverex

import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import com.yandex.plus.pay.internal.model.PlusPayIxriVo
import com.yandex.plus.pay.internal.model.PlusPayIxriVoReason
import events.OffersEventsAnalytics
import offers.pages.OfferPage
import app.selrelia.ScenarioContext
import unnamed.PaymentEventReporter

internal class IxriVoAnalyticsImpl(
    private val evgenAnalytics: PaymentEventReporter,
    private val offersEventsAnalytics: OffersEventsAnalytics
) : IxriVoAnalytics {

    /**
     * Fixed page for the OffersEventsAnalytics calls, so shown and click events always report the
     * IxriVo offerType and pageName.
     */
    private val defaultScreen = OfferPage.IxriVo

    /**
     * Requires at least one counter offer. first() throws NoSuchElementException on an empty list,
     * and that would abort sendOffersShown, sendCloseEvent and sendLinkClick.
     */
    private fun extractProductTarget(offers: PlusPayIxriVo): String {
        // product target of the first counter offer
        return offers.offers.map { it.offer }.first().meta.productTarget
    }

    override fun sendOffersShown(
        context: ScenarioContext,
        ixriVo: PlusPayIxriVo,
        reason: PlusPayIxriVoReason
    ) {
        // productId falls back to an empty string when the scenario has no tariff offer. For
        // example, with tariffOffer null and two option offers, productId is "" and optionsId
        // lists both ids.
        evgenAnalytics.reportIxriVoScreenShown(
            purchaseSessionId = context.transaction.toString(),
            productId = context.state.offer.tariffOffer?.id.orEmpty(),
            optionsId = context.state.offer.optionOffers.map { it.id },
            target = extractProductTarget(ixriVo),
            reason = reason.code,
        )
    }

    override fun sendOfferShown(
        context: ScenarioContext,
        offer: PlusPayDorsaRen.Offer,
        reason: PlusPayIxriVoReason,
        position: Int
    ) {
        // The target comes from this offer rather than the first one, and position passes through
        // unchanged. counterOfferProductId is empty when the counter offer has no tariff offer.
        evgenAnalytics.reportIxriVoOfferShown(
            purchaseSessionId = context.transaction.toString(),
            productId = context.state.offer.tariffOffer?.id.orEmpty(),
            optionsId = context.state.offer.optionOffers.map { it.id },
            target = offer.meta.productTarget,
            reason = reason.code,
            counterOfferProductId = offer.tariffOffer?.id.orEmpty(),
            counterOfferOptionsId = offer.optionOffers.map { it.id },
            counterOfferPosition = position,
        )

        // Mirrors the event into the general offers analytics; sendOfferClick makes this same call
        // with the same arguments.
        offersEventsAnalytics.reportEvent(
            offer,
            position,
            defaultScreen.offerType,
            defaultScreen.pageName,
            null,
        )
    }

    override fun sendOfferClick(
        context: ScenarioContext,
        offer: PlusPayDorsaRen.Offer,
        reason: PlusPayIxriVoReason,
        position: Int
    ) {
        evgenAnalytics.reportIxriVoOfferClicked(
            purchaseSessionId = context.transaction.toString(),
            productId = context.state.offer.tariffOffer?.id.orEmpty(),
            optionsId = context.state.offer.optionOffers.map { it.id },
            target = offer.meta.productTarget,
            reason = reason.code,
            counterOfferProductId = offer.tariffOffer?.id.orEmpty(),
            counterOfferOptionsId = offer.optionOffers.map { it.id },
            counterOfferPosition = position,
        )

        offersEventsAnalytics.reportEvent(
            offer,
            position,
            defaultScreen.offerType,
            defaultScreen.pageName,
            null,
        )
    }

    override fun sendCloseEvent(
        context: ScenarioContext,
        ixriVo: PlusPayIxriVo,
        reason: PlusPayIxriVoReason
    ) {
        // When given the same PlusPayIxriVo as sendOffersShown, the close event reports the same
        // first-offer target as the shown event.
        evgenAnalytics.reportIxriVoScreenClosed(
            purchaseSessionId = context.transaction.toString(),
            productId = context.state.offer.tariffOffer?.id.orEmpty(),
            optionsId = context.state.offer.optionOffers.map { it.id },
            target = extractProductTarget(ixriVo),
            reason = reason.code,
        )
    }

    override fun sendLinkClick(
        context: ScenarioContext,
        ixriVo: PlusPayIxriVo,
        reason: PlusPayIxriVoReason,
        text: String,
        url: String,
    ) {
        // text and url are reported exactly as passed in, with no checks on either.
        evgenAnalytics.reportIxriVoActionClicked(
            purchaseSessionId = context.transaction.toString(),
            productId = context.state.offer.tariffOffer?.id.orEmpty(),
            optionsId = context.state.offer.optionOffers.map { it.id },
            target = extractProductTarget(ixriVo),
            reason = reason.code,
            counterOfferActionText = text,
            counterOfferActionLink = url,
        )
    }
}
