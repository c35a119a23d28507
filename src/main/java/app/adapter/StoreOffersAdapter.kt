/*
 * Writes the top-level StoreOffersDataV2Input: an optional list of orders and a required list of
 * offers, with elements handed to OrderAdapter and OfferAdapter. It sits at the root of the chain
 * that runs through OfferAdapter, CommonPriceAdapter and MoneyAdapter.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import app.purchase.StoreOffersDataV2Input

object StoreOffersAdapter : Adapter<StoreOffersDataV2Input> {

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoreOffersDataV2Input =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: StoreOffersDataV2Input,
  ) {
    // inAppPurchases is left out entirely unless it is a Optional.Present. OrderAdapter writes each order.
    if (value.inAppPurchases is Optional.Present) {
      writer.name("inAppPurchases")
      // Read the wrappers outside-in: unwrap Present, allow a null list, write an array, allow
      // null elements, and write each element as an object. So Present(null) sends null, not an
      // empty array.
      OrderAdapter.obj().nullable().list().nullable().present()
          .toJson(writer, customScalarAdapters, value.inAppPurchases)
    }

    writer.name("storeOffers")
    // storeOffers has no present or nullable wrapper, so it is always written, and an empty list
    // becomes [].
    OfferAdapter.obj().nullable().list()
        .toJson(writer, customScalarAdapters, value.storeOffers)
  }
}
