package app.checkout2

/**
 * A free trial lasting one period (fields of the trial-plan fragment that PeriodAdapter reads).
 */
data class OfferTrialPlan(
    val period: Any,
)
