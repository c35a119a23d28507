/*
 * Converts OffersData.ItemWrapper to and from JSON in two passes over one object: fromJson reads
 * __typename, rewinds, and lets OfferPriceAdapter read the same object into price; toJson writes
 * __typename and then OfferPriceAdapter's fields into the object the caller opened.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ItemWrapperAdapter : Adapter<OffersData.ItemWrapper> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OffersData.ItemWrapper {
    var __typename: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // the fragment reads the same object again
    reader.rewind()
    val price = OfferPriceAdapter.fromJson(reader, customScalarAdapters)
    // __typename!! throws a NullPointerException when the object had no __typename, even if
    // OfferPriceAdapter already read a price.
    return OffersData.ItemWrapper(
      typename = __typename!!,
      price = price
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: OffersData.ItemWrapper
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    OfferPriceAdapter.toJson(writer, customScalarAdapters, value.price)
  }
}
