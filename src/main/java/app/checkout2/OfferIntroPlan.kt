/*
 * Models an introductory offer plan: an untyped period, a price pairing a typename with
 * OfferPrice, and a repetition count.
 */
package app.checkout2

data class OfferIntroPlan(
    val period: Any,
    val price: OfferIntroPlanPrice,
    val repetitionCount: Int
) {
    data class OfferIntroPlanPrice(
        val __typename: String,
        val offerPrice: OfferPrice
    ) {
        override fun toString(): String = "Price(__typename=$__typename, offerPrice=$offerPrice)"
    }
}
