/*
 * Turns presale screen events into analytics calls. Each report method reads the offer currently
 * in the scenario context and the suggested offer from the presale. It sends both, with the
 * presale's loading delay, to the payment event reporter. Clicks and dismissals also go to the
 * offers analytics, with a fixed position and the presale page's offer type and page name. The
 * class keeps no mutable state, so the methods are independent and may be called in any order or
 * repeatedly.
 */
package offers.presale

import analytics.AnalyticsParams
import unnamed.PaymentEventReporter
import app.richtext.toPlainText
import com.yandex.plus.pay.internal.model.PlusPayPresale
import com.yandex.plus.pay.internal.model.PlusPayRichText
import offers.analytics.OffersEventsAnalytics
import offers.pages.OfferPage
import offers.pages.toAnalyticsPageType
import offers.pages.toAnalyticsString
import app.selrelia.ScenarioContext

/**
 * Implements PresaleEventsSink, so callers report events without knowing which analytics back ends
 * receive them.
 */
internal class PresaleEventsReporter(
    private val analyticsParams: AnalyticsParams,
    private val evgenAnalytics: PaymentEventReporter,
    private val offersEventsAnalytics: OffersEventsAnalytics
) : PresaleEventsSink {

    /**
     * Fixed to the presale page, so the offerType and pageName in every offers-analytics event
     * from this class identify that page.
     */
    private val eventSource: OfferPage.Presale = OfferPage.Presale

    /**
     * Fields prefixed with product describe the offer already in the context, and fields prefixed
     * with target describe the presale's suggested offer. A missing tariff offer gives a null id,
     * which is still passed through toAnalyticsString rather than skipped.
     */
    override fun reportPresaleOpened(context: ScenarioContext, presale: PlusPayPresale) =
        evgenAnalytics.presaleOpened(
            pageType = context.pageType().toAnalyticsPageType(),
            productType = context.dorsaRen().offer().tariffOffer?.id.toAnalyticsString(),
            productIds = context.dorsaRen().offer().optionOffers.map { it.id },
            targetId = presale.suggestedOffer.meta.productTarget,
            loadingDelayMillis = presale.loadingDelayMillis,
            targetProductType = presale.suggestedOffer.tariffOffer?.id.toAnalyticsString(),
            targetProductIds = presale.suggestedOffer.optionOffers.map { it.id },
            targetOfferName = presale.suggestedOffer.legalInfo?.let {
                // Legal info becomes rich text and then plain text. If the legal info is absent,
                // or fromLegalInfo returns null, the chain yields null, and that null reaches
                // toAnalyticsString.
                PlusPayRichText.fromLegalInfo(it)?.toPlainText()
            }.toAnalyticsString()
        )

    /**
     * Unlike the opened event, this event carries the original offer button's text instead of an
     * offer name.
     */
    override fun reportPresaleButtonShown(context: ScenarioContext, presale: PlusPayPresale) =
        evgenAnalytics.presaleButtonShown(
            pageType = context.pageType().toAnalyticsPageType(),
            productType = context.dorsaRen().offer().tariffOffer?.id.toAnalyticsString(),
            productIds = context.dorsaRen().offer().optionOffers.map { it.id },
            targetId = presale.suggestedOffer.meta.productTarget,
            loadingDelayMillis = presale.loadingDelayMillis,
            targetProductType = presale.suggestedOffer.tariffOffer?.id.toAnalyticsString(),
            targetProductIds = presale.suggestedOffer.optionOffers.map { it.id },
            buttonText = presale.assets.originalOfferButtonText.text
        )

    /**
     * The name is derived exactly as in reportPresaleOpened, but it is sent under the offerName
     * parameter instead of targetOfferName.
     */
    override fun reportPresaleLegalShown(context: ScenarioContext, presale: PlusPayPresale) =
        evgenAnalytics.presaleLegalShown(
            pageType = context.pageType().toAnalyticsPageType(),
            productType = context.dorsaRen().offer().tariffOffer?.id.toAnalyticsString(),
            productIds = context.dorsaRen().offer().optionOffers.map { it.id },
            targetId = presale.suggestedOffer.meta.productTarget,
            loadingDelayMillis = presale.loadingDelayMillis,
            targetProductType = presale.suggestedOffer.tariffOffer?.id.toAnalyticsString(),
            targetProductIds = presale.suggestedOffer.optionOffers.map { it.id },
            offerName = presale.suggestedOffer.legalInfo?.let {
                PlusPayRichText.fromLegalInfo(it)?.toPlainText()
            }.toAnalyticsString()
        )

    /**
     * A click is reported twice: first as the presale-specific event, then as a generic offer
     * click.
     */
    override fun reportPresaleOfferClicked(context: ScenarioContext, presale: PlusPayPresale) {
        evgenAnalytics.presaleOfferClicked(
            pageType = context.pageType().toAnalyticsPageType(),
            productType = context.dorsaRen().offer().tariffOffer?.id.toAnalyticsString(),
            productIds = context.dorsaRen().offer().optionOffers.map { it.id },
            targetId = presale.suggestedOffer.meta.productTarget,
            loadingDelayMillis = presale.loadingDelayMillis,
            targetProductType = presale.suggestedOffer.tariffOffer?.id.toAnalyticsString(),
            targetProductIds = presale.suggestedOffer.optionOffers.map { it.id }
        )

        // The offer-level event gets the suggested offer itself, not its ids, plus the payment
        // source read from analyticsParams at call time.
        offersEventsAnalytics.reportOfferClicked(
            offer = presale.suggestedOffer,
            position = ITEM_POSITION,
            offerType = eventSource.offerType,
            pageName = eventSource.pageName,
            paymentContextSource = analyticsParams.source()
        )
    }

    /**
     * Selection is sent only to the payment event reporter; it produces no offers-analytics event,
     * unlike a click or a dismissal.
     */
    override fun reportPresaleOfferSelected(context: ScenarioContext, presale: PlusPayPresale) =
        evgenAnalytics.presaleOfferSelected(
            pageType = context.pageType().toAnalyticsPageType(),
            productType = context.dorsaRen().offer().tariffOffer?.id.toAnalyticsString(),
            productIds = context.dorsaRen().offer().optionOffers.map { it.id },
            targetId = presale.suggestedOffer.meta.productTarget,
            loadingDelayMillis = presale.loadingDelayMillis,
            targetProductType = presale.suggestedOffer.tariffOffer?.id.toAnalyticsString(),
            targetProductIds = presale.suggestedOffer.optionOffers.map { it.id }
        )

    /**
     * Mirrors reportPresaleOfferClicked: one presale event followed by one generic offer event, in
     * that order.
     */
    override fun reportPresaleOfferDismissed(context: ScenarioContext, presale: PlusPayPresale) {
        evgenAnalytics.presaleOfferDismissed(
            pageType = context.pageType().toAnalyticsPageType(),
            productType = context.dorsaRen().offer().tariffOffer?.id.toAnalyticsString(),
            productIds = context.dorsaRen().offer().optionOffers.map { it.id },
            targetId = presale.suggestedOffer.meta.productTarget,
            loadingDelayMillis = presale.loadingDelayMillis,
            targetProductType = presale.suggestedOffer.tariffOffer?.id.toAnalyticsString(),
            targetProductIds = presale.suggestedOffer.optionOffers.map { it.id }
        )

        offersEventsAnalytics.reportOfferDismissed(
            offer = presale.suggestedOffer,
            position = ITEM_POSITION,
            offerType = eventSource.offerType,
            pageName = eventSource.pageName,
            paymentContextSource = analyticsParams.source()
        )
    }

    private companion object {
        /**
         * Every offers-analytics event from this class uses position 0, since each call reports
         * exactly one suggested offer.
         */
        const val ITEM_POSITION = 0
    }
}
