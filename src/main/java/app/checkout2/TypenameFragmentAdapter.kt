/*
 * Converts OffersData.MaxPoints to and from JSON: fromJson reads __typename, rewinds the reader to
 * the start of the object, and lets OfferPriceAdapter read it into price; toJson writes __typename
 * and then OfferPriceAdapter's fields into the object the caller has opened.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenameFragmentAdapter : Adapter<OffersData.MaxPoints> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OffersData.MaxPoints {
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
    // __typename!! makes fromJson throw when the object carried no __typename, even though price
    // was already read.
    return OffersData.MaxPoints(
      typename = __typename!!,
      price = price
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: OffersData.MaxPoints
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    OfferPriceAdapter.toJson(writer, customScalarAdapters, value.price)
  }
}
