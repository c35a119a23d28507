/*
 * Turns user interactions with a VelreNex screen into analytics events. Each handler reads the
 * offer state from the ScenarioContext, converts its dorsaRen to a payment option, and reports to
 * PaymentEventReporter both the state's offer ids and the closing offer ids from the
 * PlusPayVelreNex. Shown and accept events also go to OffersEventsAnalytics under the fixed
 * VelreNex offer page. The handlers keep no state between calls.
 */
package velrenex

import unnamed.PaymentEventReporter
import events.OffersEventsAnalytics
import app.selrelia.ScenarioContext
import com.yandex.plus.pay.internal.model.PlusPayVelreNex
import offers.pages.OfferPage
import offers.toOfferId
import offers.toPageName
import offers.toPaymentOption

public class VelreNexAnalytics(
    private val evgenAnalytics: PaymentEventReporter,
    private val offersEventsAnalytics: OffersEventsAnalytics,
) : VelreNexAnalyticsApi {

    /**
     * Fetched once at construction; supplies the offer type and page name for the
     * OffersEventsAnalytics calls, independent of the scenario's own page.
     */
    private val velreNexPage: OfferPage.VelreNex = OfferPage.VelreNex.instance

    override fun onCloseClicked(scenarioContext: ScenarioContext, velreNex: PlusPayVelreNex) {
        val state = scenarioContext.state
        // When dorsaRen gives no payment option, the handler returns before reporting anything;
        // the same early return guards every handler below.
        val paymentOption = state.dorsaRen.toPaymentOption() ?: return
        // Tariff ids pass through toOfferId even when the tariff offer is null, while option ids
        // are collected as raw ids, so an empty option list is reported as an empty list.
        evgenAnalytics.reportVelreNexCloseClicked(
            paymentOption = paymentOption,
            offerType = state.offerType.toOfferId(),
            paymentsSdkScreen = scenarioContext.page.toPageName(),
            tariffOfferId = state.dorsaRen.tariffOffer?.id.toOfferId(),
            optionOfferIds = state.dorsaRen.optionOffers.map { it.id },
            closingTariffOfferId = velreNex.offer.tariffOffer?.id.toOfferId(),
            closingOptionOfferIds = velreNex.offer.optionOffers.map { it.id }
        )
    }

    override fun onRejectClicked(scenarioContext: ScenarioContext, velreNex: PlusPayVelreNex) {
        val state = scenarioContext.state
        val paymentOption = state.dorsaRen.toPaymentOption() ?: return
        // Same fields as the close report, plus the reject button text as the clicked action.
        evgenAnalytics.reportVelreNexRejectClicked(
            paymentOption = paymentOption,
            offerType = state.offerType.toOfferId(),
            paymentsSdkScreen = scenarioContext.page.toPageName(),
            tariffOfferId = state.dorsaRen.tariffOffer?.id.toOfferId(),
            optionOfferIds = state.dorsaRen.optionOffers.map { it.id },
            closingTariffOfferId = velreNex.offer.tariffOffer?.id.toOfferId(),
            closingOptionOfferIds = velreNex.offer.optionOffers.map { it.id },
            rejectClickedAction = velreNex.rejectButtonText,
        )
    }

    override fun onShown(scenarioContext: ScenarioContext, velreNex: PlusPayVelreNex) {
        val state = scenarioContext.state
        val paymentOption = state.dorsaRen.toPaymentOption() ?: return
        evgenAnalytics.reportVelreNexShown(
            paymentOption = paymentOption,
            offerType = state.offerType.toOfferId(),
            paymentsSdkScreen = scenarioContext.page.toPageName(),
            tariffOfferId = state.dorsaRen.tariffOffer?.id.toOfferId(),
            optionOfferIds = state.dorsaRen.optionOffers.map { it.id },
            closingTariffOfferId = velreNex.offer.tariffOffer?.id.toOfferId(),
            closingOptionOfferIds = velreNex.offer.optionOffers.map { it.id },
        )
        // Runs only after the payment option check passed, and uses the VelreNex offer itself and
        // the fixed page rather than the state's offer and scenarioContext.page.
        offersEventsAnalytics.sendShownEvent(
            velreNex.offer,
            0,
            velreNexPage.offerType,
            velreNexPage.pageName,
            null
        )
    }

    override fun onAcceptClicked(scenarioContext: ScenarioContext, velreNex: PlusPayVelreNex) {
        val state = scenarioContext.state
        val paymentOption = state.dorsaRen.toPaymentOption() ?: return
        // Carries the accept button text as the clicked action, mirroring the reject report.
        evgenAnalytics.reportVelreNexAcceptClicked(
            paymentOption = paymentOption,
            offerType = state.offerType.toOfferId(),
            paymentsSdkScreen = scenarioContext.page.toPageName(),
            tariffOfferId = state.dorsaRen.tariffOffer?.id.toOfferId(),
            optionOfferIds = state.dorsaRen.optionOffers.map { it.id },
            closingTariffOfferId = velreNex.offer.tariffOffer?.id.toOfferId(),
            closingOptionOfferIds = velreNex.offer.optionOffers.map { it.id },
            acceptClickedAction = velreNex.acceptButtonText,
        )
        // Together with onShown, the only handler that also notifies OffersEventsAnalytics; close
        // and reject go only to the payment event reporter.
        offersEventsAnalytics.sendAcceptEvent(
            velreNex.offer,
            0,
            velreNexPage.offerType,
            velreNexPage.pageName,
            null
        )
    }
}
