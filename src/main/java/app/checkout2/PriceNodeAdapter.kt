/*
 * Converts Offer.PriceNode, the commonPrice of an Offer, to and from JSON: fromJson reads
 * __typename, rewinds, and lets OfferPriceAdapter read the same object into price; toJson writes
 * __typename and OfferPriceAdapter's fields into the object the caller opened.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PriceNodeAdapter : Adapter<Offer.PriceNode> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Offer.PriceNode {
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
    // OfferAdapter wraps this adapter in obj(true), so the object is buffered before the rewind;
    // __typename!! throws if it was absent.
    return Offer.PriceNode(
      typename = __typename!!,
      price = price
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Offer.PriceNode
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    OfferPriceAdapter.toJson(writer, customScalarAdapters, value.price)
  }
}
