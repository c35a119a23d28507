/*
 * Serializes a PurchasePlanInput into a GraphQL input object. The period duration is written
 * through AnyAdapter, the price is nested as an object by MoneyAdapter, and quantity is written
 * only when present. Reading always throws, because the type is only ever sent.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import app.purchase.PurchasePlanInput

object CommonPriceAdapter : Adapter<PurchasePlanInput> {

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PurchasePlanInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: PurchasePlanInput,
  ) {
    writer.name("commonPeriodDuration")
    AnyAdapter.toJson(writer, customScalarAdapters, value.commonPeriodDuration)

    writer.name("commonPrice")
    MoneyAdapter.obj().toJson(writer, customScalarAdapters, value.commonPrice)

    // An absent quantity leaves the key out entirely rather than writing null. present() unwraps
    // the Optional before IntAdapter writes the number.
    if (value.quantity is Optional.Present) {
      writer.name("quantity")
      IntAdapter.present()
          .toJson(writer, customScalarAdapters, value.quantity)
    }
  }
}
