package app.checkout2

/**
 * A free trial lasting until a date (the trial-until-plan fragment, like OfferIntroUntilPlan
 * without a price).
 */
data class OfferTrialUntilPlan(
    val until: Any,
)
