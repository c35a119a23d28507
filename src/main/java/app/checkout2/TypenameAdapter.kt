/*
 * Reads an offer price object in two passes: first it picks out __typename, then it rewinds and
 * lets OfferPriceAdapter parse the same object into offerPrice. Writing emits __typename followed
 * by OfferPriceAdapter's fields into one object.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenameAdapter : Adapter<OfferIntroUntilPlan.OfferIntroUntilPlanPrice> {
  private val RESPONSE_NAMES = listOf("__typename")

  /**
   * The rewind step needs a reader that can replay the object, which PriceAdapter provides by
   * wrapping this adapter with obj(true).
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferIntroUntilPlan.OfferIntroUntilPlanPrice {
    var __typename: String? = null
    loop@ while (true)  {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }

    // Rewind so the fragment adapter reads the same object again
    reader.rewind()

    val onOfferFixedPrice = OfferPriceAdapter.fromJson(reader, customScalarAdapters)

    return OfferIntroUntilPlan.OfferIntroUntilPlanPrice(
      __typename = __typename!!,
      offerPrice = onOfferFixedPrice
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferIntroUntilPlan.OfferIntroUntilPlanPrice) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // OfferPriceAdapter writes into the same object after __typename, not under a nested name.
    OfferPriceAdapter.toJson(writer, customScalarAdapters, value.offerPrice)
  }
}
