/*
 * Converts LegalItemType between JSON strings and constants: fromRawValue on reading, the value
 * field on writing.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.purchase.LegalItemType

object LegalItemTypeAdapter : Adapter<LegalItemType> {

  /**
   * A null from the reader fails at !! and never reaches lookup.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) =
      LegalItemType.fromRawValue(reader.nextString()!!)

  override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: LegalItemType,
  ) {
    // fromJson feeds this same text to fromRawValue, so the pair has to agree for legal items to
    // round-trip.
    writer.value(value.value)
  }
}
