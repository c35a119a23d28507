/*
 * Input that names a store offer and lists its purchase plans.
 */
package app.purchase

data class StoreOfferV2Input(
    val offerName: String,
    val purchasePlans: List<PurchasePlanInput>
)
