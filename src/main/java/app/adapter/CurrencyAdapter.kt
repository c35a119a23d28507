/*
 * Maps Currency to and from a JSON string: reading looks the string up through Currency.lookup,
 * and writing emits its value property.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.purchase.Currency

object CurrencyAdapter : Adapter<Currency> {

  /**
   * A JSON null makes the !! throw before lookup runs.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) =
      Currency.lookup(reader.nextString()!!)

  override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Currency,
  ) {
    writer.value(value.value)
  }
}
