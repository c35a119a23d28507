/*
 * Turns a scenario context into one payment-analytics event. It reads the offer selection, page
 * type, scenario, tariff offer and option offers, maps each through AnalyticsMappers, and passes
 * them to the injected reporter as a single silent-request report.
 */
package analytics.evgen

import app.selrelia.ScenarioContext
import offers.pages.AnalyticsMappers
import unnamed.PaymentEventReporter

internal class EvgenTracker(
    private val evgenAnalytics: PaymentEventReporter,
) : ScenarioTracker {

    override fun sendScenario(scenarioContext: ScenarioContext, silent: Boolean) {
        val state = scenarioContext.state

        val offerPage = AnalyticsMappers.toOfferPage(state.selection, scenarioContext.pageType)
        val scenarioName = AnalyticsMappers.toScenarioName(scenarioContext.scenario)
        val tariffId = AnalyticsMappers
            .toStringOrNull(state.offers.tariffOffer?.id)
        val optionIds = state.offers.optionOffers.map { it.id }

        // analyticsRequired is fixed to true, so only silent varies with the caller; a missing
        // tariff offer reaches the reporter as a null tariffId.
        evgenAnalytics.reportPaymentProcessSilentRequested(
            scenarioName = scenarioName,
            tariffId = tariffId,
            optionIds = optionIds,
            analyticsRequired = true,
            pageName = AnalyticsMappers.toStringOrNull(offerPage.pageName),
            pageId = AnalyticsMappers.toStringOrNull(offerPage.offerType),
            campaignId = AnalyticsMappers.toOfferTypeName(state.selection),
            silent = silent,
        )
    }

}
