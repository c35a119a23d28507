/*
 * Converts Offer.PlanWrapper, one element of an Offer's plans list, to and from JSON. fromJson
 * reads __typename, rewinds to the start of the object and lets OfferPlanPriceAdapter read it into
 * plan; toJson writes __typename followed by OfferPlanPriceAdapter's fields inside the object the
 * caller opened.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PlanWrapperAdapter : Adapter<Offer.PlanWrapper> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Offer.PlanWrapper {
    var __typename: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // the fragment reads the same object again
    reader.rewind()
    // The rewind works because OfferAdapter reads each element through obj(true), which buffers
    // the object first.
    val plan = OfferPlanPriceAdapter.fromJson(reader, customScalarAdapters)
    return Offer.PlanWrapper(
      typename = __typename!!,
      plan = plan
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Offer.PlanWrapper
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    OfferPlanPriceAdapter.toJson(writer, customScalarAdapters, value.plan)
  }
}
