/*
 * Converts an offer into store offer arguments, keeping only the tariff and option offers whose
 * vendor is GOOGLE_PLAY. Each kept offer gets the same treatment, and the tariff result, if any,
 * precedes the options in their original order.
 */
package app.pay.mapping

import com.yandex.plus.pay.api.model.PlusPayDorsaRen.Offer
import com.yandex.plus.pay.api.model.PlusPayPrice
import offers.Price
import offers.StoreOfferArguments

class DorsaRenMapper2 {

    fun mapOffers(offer: Offer): List<StoreOfferArguments> {
        val googlePlayTariffOfferArguments = offer.tariffOffer?.let {
            if (it.vendor != Offer.Vendor.GOOGLE_PLAY) return@let null

            val plans = it.plans.mapNotNull { plan ->
                createPlan(plan, it.commonPrice.currency)
            }.toMutableList()
            // Appended after the mapped plans, so the common-price plan is always last; e.g. one
            // trial plus one intro yields three plans.
            plans += StoreOfferArguments.Plan(it.commonPeriod, it.commonPrice.toPrice(), 0)

            return@let StoreOfferArguments(it.id, plans)
        }

        val optionsArguments = offer.optionOffers.filter { it.vendor == Offer.Vendor.GOOGLE_PLAY }.map {
            val plans = it.plans.mapNotNull { plan ->
                createPlan(plan, it.commonPrice.currency)
            }.toMutableList()
            plans += StoreOfferArguments.Plan(it.commonPeriod, it.commonPrice.toPrice(), 0)

            return@map StoreOfferArguments(it.id, plans)
        }

        return listOfNotNull(googlePlayTariffOfferArguments) + optionsArguments
    }

    /**
     * Trials become free plans in the offer's common currency with a count of 1, while the until
     * variants return null and are dropped by mapNotNull.
     */
    private fun createPlan(plan: Offer.Plan, currency: String) = when (plan) {
        is Offer.Plan.Intro -> StoreOfferArguments.Plan(plan.period, plan.price.toPrice(), plan.repetitionCount)
        is Offer.Plan.Trial -> StoreOfferArguments.Plan(plan.period, Price(0.toBigDecimal(), currency), 1)
        is Offer.Plan.IntroUntil -> null
        is Offer.Plan.TrialUntil -> null
    }

    private fun PlusPayPrice.toPrice() = Price(amount, currency)
}
