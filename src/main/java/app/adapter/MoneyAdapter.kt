package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.purchase.PriceIso4217Input

object MoneyAdapter : Adapter<PriceIso4217Input> {

  /**
   * This adapter can only write, and reading always throws.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PriceIso4217Input =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: PriceIso4217Input,
  ) {
    // amount and currency are always written, amount first, each through a different adapter.
    writer.name("amount")
    M2.a_2.a.toJson(writer, customScalarAdapters, value.amount)

    writer.name("currency")
    AnyAdapter.toJson(writer, customScalarAdapters, value.currency)
  }
}
