/*
 * Maps an OfferIntroUntilPlan to and from JSON with a price object and an until value of any JSON
 * type, which is handed to AnyAdapter.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object PriceAdapter : Adapter<OfferIntroUntilPlan> {
  private val RESPONSE_NAMES = listOf("price", "until")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferIntroUntilPlan {
    var price: OfferIntroUntilPlan.OfferIntroUntilPlanPrice? = null
    var until: Any? = null
    loop@ while (true)  {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj(true) buffers the price object, which TypenameAdapter needs because it rewinds and
        // reads that object a second time.
        0 -> price = TypenameAdapter.obj(true).fromJson(reader, customScalarAdapters)
        1 -> until = AnyAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // Both keys are required, and if either never appeared the !! throws.
    return OfferIntroUntilPlan(
      price = price!!,
      until = until!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferIntroUntilPlan) {
    writer.name("price")
    // The same obj(true) wrapper is used on write, so price goes out as its own nested object.
    TypenameAdapter.obj(true).toJson(writer, customScalarAdapters, value.price)
    writer.name("until")
    AnyAdapter.toJson(writer, customScalarAdapters, value.until)
  }
}
