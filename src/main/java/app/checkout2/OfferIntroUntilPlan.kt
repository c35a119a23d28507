/*
 * Models an introductory offer that runs until an untyped until value, with a price pairing a
 * typename and OfferPrice.
 */
package app.checkout2

data class OfferIntroUntilPlan(
    val price: OfferIntroUntilPlanPrice,
    val until: Any
) {
    data class OfferIntroUntilPlanPrice(
        val __typename: String,
        val offerPrice: OfferPrice
    ) {
        override fun toString(): String = "Price(__typename=$__typename, offerPrice=$offerPrice)"
    }
}
