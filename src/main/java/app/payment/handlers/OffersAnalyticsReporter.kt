/*
 * Reports offer payment analytics. Each method reads the current ScenarioContext from the
 * repository at call time, maps its source, tariff offer id, option ids and page details through
 * AnalyticsMappers, and sends one event to the PaymentEventReporter. It then passes the scenario's
 * offer to OffersPaymentMethodsAnalytics. No state is kept between calls, so each event reflects
 * the scenario as it is when the method runs.
 */
package app.payment.handlers

import PaymentEventReporter
import app.errors.ScenarioError.ErrorState
import app.selrelia.ContextRepository
import app.selrelia.ScenarioState
import offers.analytics.OffersPaymentMethodsAnalytics
import offers.pages.AnalyticsMappers
import plus.payment.selection.PaymentSelection

internal class OffersAnalyticsReporter(
    private val contextRepository: ContextRepository,
    private val evgenAnalytics: PaymentEventReporter,
    private val offersPaymentMethodsAnalytics: OffersPaymentMethodsAnalytics,
) : OffersAnalytics {
    /**
     * The checkout error event is sent only when toPaymentOption returns a value for the offer;
     * onPurchaseEvent is called either way. The error state is wrapped in PaymentSelection.Failure
     * so that errorStateName can map it, and silentMode follows the scenario mode. This is the
     * only method here that does not fix silentMode to false.
     */
    override fun reportError(errorState: ErrorState) {
        val context = contextRepository.getContext()
        val scenarioState = context.state
        val offerPage =
            AnalyticsMappers.createOfferPage(scenarioState.offerType, context.pageName)
        val paymentOption = AnalyticsMappers.toPaymentOption(scenarioState.offer)
        val mode = context.state.mode
        paymentOption?.let {
            evgenAnalytics.reportCheckoutError(
                source = AnalyticsMappers.mapSource(context.source),
                tariffOfferId = AnalyticsMappers.normalizeString(scenarioState.offer.tariffOffer?.id),
                optionIds = scenarioState.offer.optionOffers.map { it.id },
                isVelraRa = true,
                paymentOption = it,
                paymentMethodType = "no_value",
                errorState = AnalyticsMappers.errorStateName(
                    PaymentSelection.Failure(
                        errorState
                    )
                ),
                flow = AnalyticsMappers.normalizeString(offerPage.pageName),
                offerType = AnalyticsMappers.normalizeString(offerPage.offerType),
                isPreselected = AnalyticsMappers.isVelreNex(scenarioState.offerType),
                silentMode = mode == ScenarioState.Mode.SILENT
            )
        }
        offersPaymentMethodsAnalytics.onPurchaseEvent(scenarioState.offer)
    }

    /**
     * Sends its event with silentMode fixed to false whatever the scenario mode is, then forwards
     * the offer through onPurchaseEvent.
     */
    override fun reportPurchaseStarted() {
        val context = contextRepository.getContext()
        val state = context.state
        evgenAnalytics.reportPaymentMethodsCancelled(
            source = AnalyticsMappers.mapSource(context.source),
            tariffOfferId = AnalyticsMappers.normalizeString(state.offer.tariffOffer?.id),
            optionIds = state.offer.optionOffers.map { it.id },
            isVelraRa = true,
            silentMode = false,
        )
        offersPaymentMethodsAnalytics.onPurchaseEvent(state.offer)
    }

    /**
     * Unlike the other methods, this one ends with onPurchaseSuccess rather than onPurchaseEvent,
     * and it passes an empty availability list.
     */
    override fun reportPurchaseSuccess() {
        val context = contextRepository.getContext()
        val state = context.state
        evgenAnalytics.reportPaymentMethodsShown(
            source = AnalyticsMappers.mapSource(context.source),
            tariffOfferId = AnalyticsMappers.normalizeString(state.offer.tariffOffer?.id),
            optionIds = state.offer.optionOffers.map { it.id },
            isVelraRa = true,
            silentMode = false,
            paymentMethodAvailability = emptyList()
        )
        offersPaymentMethodsAnalytics.onPurchaseSuccess(state.offer)
    }

    /**
     * The nullable buttonId goes through normalizeString, while buttonText is sent unchanged as
     * the payment method type, with fromCard fixed to false.
     */
    override fun reportButtonClicked(
        buttonText: String,
        buttonId: String?,
    ) {
        val context = contextRepository.getContext()
        val state = context.state
        evgenAnalytics.reportPaymentMethodsContinueButtonClicked(
            source = AnalyticsMappers.mapSource(context.source),
            tariffOfferId = AnalyticsMappers.normalizeString(state.offer.tariffOffer?.id),
            optionIds = state.offer.optionOffers.map { it.id },
            isVelraRa = true,
            silentMode = false,
            paymentMethodId = AnalyticsMappers.normalizeString(buttonId),
            paymentMethodType = buttonText,
            fromCard = false
        )
        offersPaymentMethodsAnalytics.onPurchaseEvent(state.offer)
    }
}
