/*
 * Turns each upsale lifecycle callback into analytics events. Most callbacks read the current
 * scenario state (offers, offer id, mode) and the page, then send one event to evgenAnalytics that
 * carries the ids of the base purchase next to the ids of the upsale offer. Purchase, completion
 * and expiry also report the upsale offer to offersUpsaleAnalytics or offersEventsAnalytics. The
 * class keeps no state between calls beyond its three reporters and the fixed source page, so
 * callbacks can arrive in any order.
 */
package scenario.analytics

import analytics.NetworkApi
import analytics.OffersEventsAnalytics
import app.richtext.toPlainText
import app.selrelia.ScenarioContext
import app.selrelia.ScenarioState
import com.yandex.plus.pay.api.model.PlusPayCompositeUpsale
import com.yandex.plus.pay.internal.model.PlusPayRichText
import offers.pages.OfferPage
import offers.pages.toOfferId
import offers.pages.toPageName
import offers.pages.toPaymentOption
import offers.pages.toReasonName
import plus.payment.selection.PaymentSelection
import unnamed.PaymentEventReporter

/**
 * Listener for upsale events; each override builds its arguments from the passed context and
 * upsale alone.
 */
class OfferUpsaleReporter(
    private val evgenAnalytics: PaymentEventReporter,
    private val offersUpsaleAnalytics: NetworkApi,
    private val offersEventsAnalytics: OffersEventsAnalytics,
): UpsaleEventListener {
    /**
     * Fixed page used for every logPurchase and logExpired call, whatever page the scenario is on;
     * evgenAnalytics events instead take their page name from scenarioContext.page.
     */
    private val source = OfferPage.UpsaleOffer.instance

    override fun onOfferOpened(
        scenarioContext: ScenarioContext,
        upsale: PlusPayCompositeUpsale
    ) {
        // Inside apply, offers, offerId and mode resolve to members of the scenario state.
        scenarioContext.state.apply {
            // If the state's offers give no payment option, no event is sent; the same guard wraps
            // the evgenAnalytics call in every handler except onOfferCompleted, which has no such
            // call.
            offers.toPaymentOption()?.let { paymentOption ->
                evgenAnalytics.reportUpsaleShown(
                    pageName = scenarioContext.page.toPageName(),
                    tariffId = offers.tariffOffer?.id.toOfferId(),
                    optionIds = offers.optionOffers.map { it.id },
                    hasSubscription = true,
                    paymentOption = paymentOption,
                    offerId = offerId.toOfferId(),
                    isTrialUsed = false,
                    upsaleTariffId = upsale.offer.tariffOffer?.id.toOfferId(),
                    upsaleOptionIds = upsale.offer.optionOffers.map { it.id },
                    silent = mode == ScenarioState.Mode.SILENT
                )
            }
        }
    }

    override fun onOfferRejected(
        scenarioContext: ScenarioContext,
        upsale: PlusPayCompositeUpsale,
        reason: PaymentSelection
    ) {
        // Same payload as the shown event, plus the payment selection converted by toReasonName;
        // this is the only event that carries a reason.
        scenarioContext.state.apply {
            offers.toPaymentOption()?.let { paymentOption ->
                evgenAnalytics.reportUpsaleFail(
                    pageName = scenarioContext.page.toPageName(),
                    tariffId = offers.tariffOffer?.id.toOfferId(),
                    optionIds = offers.optionOffers.map { it.id },
                    hasSubscription = true,
                    paymentOption = paymentOption,
                    offerId = offerId.toOfferId(),
                    isTrialUsed = false,
                    upsaleTariffId = upsale.offer.tariffOffer?.id.toOfferId(),
                    upsaleOptionIds = upsale.offer.optionOffers.map { it.id },
                    reason = reason.toReasonName(),
                    silent = mode == ScenarioState.Mode.SILENT,
                )
            }
        }
    }

    override fun onOfferClosed(
        scenarioContext: ScenarioContext,
        upsale: PlusPayCompositeUpsale
    ) {
        // Closing the offer is reported as a skip click, with the same fields as the shown event.
        scenarioContext.state.apply {
            offers.toPaymentOption()?.let { paymentOption ->
                evgenAnalytics.reportUpsaleSkipClicked(
                    pageName = scenarioContext.page.toPageName(),
                    tariffId = offers.tariffOffer?.id.toOfferId(),
                    optionIds = offers.optionOffers.map { it.id },
                    hasSubscription = true,
                    paymentOption = paymentOption,
                    offerId = offerId.toOfferId(),
                    isTrialUsed = false,
                    upsaleTariffId = upsale.offer.tariffOffer?.id.toOfferId(),
                    upsaleOptionIds = upsale.offer.optionOffers.map { it.id },
                    silent = mode == ScenarioState.Mode.SILENT,
                )
            }
        }
    }

    override fun onLegalInfoShown(
        scenarioContext: ScenarioContext,
        upsale: PlusPayCompositeUpsale,
    ) {
        // This event carries no silent flag, unlike the other evgenAnalytics events.
        scenarioContext.state.apply {
            // legalText is null-safe: with no legalInfo the null passes straight into toOfferId;
            // otherwise the legal info becomes rich text, then plain text, then goes through
            // toOfferId.
            offers.toPaymentOption()?.let { paymentOption ->
                evgenAnalytics.reportUpsaleLegalTextShown(
                    pageName = scenarioContext.page.toPageName(),
                    tariffId = offers.tariffOffer?.id.toOfferId(),
                    optionIds = offers.optionOffers.map { it.id },
                    hasSubscription = true,
                    paymentOption = paymentOption,
                    offerId = offerId.toOfferId(),
                    isTrialUsed = false,
                    upsaleTariffId = upsale.offer.tariffOffer?.id.toOfferId(),
                    upsaleOptionIds = upsale.offer.optionOffers.map { it.id },
                    legalText = upsale.offer.legalInfo?.let { PlusPayRichText.fromLegalInfo(it) }?.toPlainText().toOfferId(),
                )
            }
        }
    }

    override fun onOfferPurchased(
        scenarioContext: ScenarioContext,
        upsale: PlusPayCompositeUpsale
    ) {
        scenarioContext.state.apply {
            // Only this evgenAnalytics call depends on the payment option; the two reports below
            // run even when it is null.
            offers.toPaymentOption()?.let { paymentOption ->
                evgenAnalytics.reportUpsaleSuccess(
                    pageName = scenarioContext.page.toPageName(),
                    tariffId = offers.tariffOffer?.id.toOfferId(),
                    optionIds = offers.optionOffers.map { it.id },
                    hasSubscription = true,
                    paymentOption = paymentOption,
                    offerId = offerId.toOfferId(),
                    isTrialUsed = false,
                    upsaleTariffId = upsale.offer.tariffOffer?.id.toOfferId(),
                    upsaleOptionIds = upsale.offer.optionOffers.map { it.id },
                    silent = mode == ScenarioState.Mode.SILENT,
                    legalText = upsale.offer.legalInfo?.let { PlusPayRichText.fromLegalInfo(it) }?.toPlainText().toOfferId(),
                )
            }
        }
        // Reports the purchase of the upsale offer itself, not the base offers from the state.
        offersUpsaleAnalytics.reportPurchased(
            offer = upsale.offer,
        )

        // The price is fixed at 0, the offer type and page name come from source, and the last
        // positional argument is passed as null.
        offersEventsAnalytics.logPurchase(
            offer = upsale.offer,
            offerPrice = 0,
            offerType =  source.offerType,
            offerPageName =  source.pageName,
            null,
        )
    }

    override fun onOfferRetried(
        scenarioContext: ScenarioContext,
        upsale: PlusPayCompositeUpsale
    ) {
        scenarioContext.state.apply {
            // A retry is reported as a click on the upsale button.
            offers.toPaymentOption()?.let { paymentOption ->
                evgenAnalytics.reportUpsaleButtonClicked(
                    pageName = scenarioContext.page.toPageName(),
                    tariffId = offers.tariffOffer?.id.toOfferId(),
                    optionIds = offers.optionOffers.map { it.id },
                    hasSubscription = true,
                    paymentOption = paymentOption,
                    offerId = offerId.toOfferId(),
                    isTrialUsed = false,
                    upsaleTariffId = upsale.offer.tariffOffer?.id.toOfferId(),
                    upsaleOptionIds = upsale.offer.optionOffers.map { it.id },
                    silent = mode == ScenarioState.Mode.SILENT
                )
            }
        }
    }

    override fun onOfferCompleted(scenarioContext: ScenarioContext, upsale: PlusPayCompositeUpsale) {
        // Completion goes only to offersUpsaleAnalytics and does not check the payment option.
        offersUpsaleAnalytics.reportCompleted(
            offer = upsale.offer,
        )
    }

    override fun onOfferExpired(
        scenarioContext: ScenarioContext,
        upsale: PlusPayCompositeUpsale
    ) {
        scenarioContext.state.apply {
            offers.toPaymentOption()?.let { paymentOption ->
                evgenAnalytics.reportUpsaleExpired(
                    pageName = scenarioContext.page.toPageName(),
                    tariffId = offers.tariffOffer?.id.toOfferId(),
                    optionIds = offers.optionOffers.map { it.id },
                    hasSubscription = true,
                    paymentOption = paymentOption,
                    offerId = offerId.toOfferId(),
                    isTrialUsed = false,
                    upsaleTariffId = upsale.offer.tariffOffer?.id.toOfferId(),
                    upsaleOptionIds = upsale.offer.optionOffers.map { it.id },
                    buttonText = upsale.template.acceptButtonText,
                    silent = mode == ScenarioState.Mode.SILENT
                )
            }
        }

        // Logged even when the event above was skipped, with the same fixed price, source and null
        // last argument as in onOfferPurchased.
        offersEventsAnalytics.logExpired(
            offer = upsale.offer,
            offerPrice = 0,
            offerType = source.offerType,
            offerPageName = source.pageName,
            null,
        )
    }
}
