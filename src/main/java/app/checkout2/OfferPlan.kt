/*
 * Holds one plan result tagged by __typename, with four nullable wrappers, each carrying a
 * different plan variant's data.
 */
package app.checkout2

data class OfferPlan(
    val __typename: String,
    val onIntroPlan: OnIntroPlan?,
    val onIntroUntilPlan: OnIntroUntilPlan?,
    val onTrialPlan: OnTrialPlan?,
    val onTrialUntilPlan: OnTrialUntilPlan?
) {
    /**
     * Each wrapper pairs its own __typename with one variant's fields; the other three wrappers
     * follow this shape.
     */
    data class OnIntroPlan(
        val __typename: String,
        val offerIntroPlan: OfferIntroPlan
    )

    data class OnIntroUntilPlan(
        val __typename: String,
        val offerIntroUntilPlan: OfferIntroUntilPlan
    )

    data class OnTrialPlan(
        val __typename: String,
        val offerTrialPlan: OfferTrialPlan
    )

    data class OnTrialUntilPlan(
        val __typename: String,
        val offerTrialUntilPlan: OfferTrialUntilPlan
    )
}
