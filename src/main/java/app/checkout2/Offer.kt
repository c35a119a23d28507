package app.checkout2

import app.purchase.OfferVendorType

/**
 * An offer of the checkout screen (read and written by OfferAdapter2): the tariff it sells, its
 * texts, common price and period, its price plans and the store it is sold through.
 */
data class Offer(
    val name: String,
    val title: String,
    val tariff: Tariff,
    val description: String?,
    val text: String?,
    val additionText: String?,
    val commonPrice: CommonPrice,
    val commonPeriod: Any,
    val plans: List<Plan>,
    val offerVendorType: OfferVendorType,
    val payload: Map<*, *>?,
) {
    data class Tariff(val name: String)

    data class CommonPrice(val __typename: String, val offerPrice: OfferPrice)

    data class Plan(val __typename: String, val planPrice: OfferPlan)
}
