/*
 * Writes a PriceISO4217Input as an object holding the amount as a BigDecimal and the currency
 * through AnyAdapter, and throws on reading. CommonPriceAdapter nests it through obj() for
 * commonPrice.
 */
package app.adapter

import com.apollographql.apollo3.adapter.BigDecimalAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.purchase.PriceISO4217Input

object MoneyAdapter : Adapter<PriceISO4217Input> {

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PriceISO4217Input =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: PriceISO4217Input,
  ) {
    writer.name("amount")
    BigDecimalAdapter.toJson(writer, customScalarAdapters, value.amount)

    writer.name("currency")
    // AnyAdapter writes the currency value according to its runtime type rather than through a
    // typed adapter.
    AnyAdapter.toJson(writer, customScalarAdapters, value.currency)
  }
}
