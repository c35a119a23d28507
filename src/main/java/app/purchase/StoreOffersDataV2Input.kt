/*
 * Bundles store offers; inAppPurchases defaults to Absent and is then omitted.
 */
package app.purchase

import com.apollographql.apollo3.api.Optional


data class StoreOffersDataV2Input(
    val inAppPurchases: Optional<List<Order?>?> = Optional.Absent,
    val storeOffers: List<StoreOfferV2Input>
)
