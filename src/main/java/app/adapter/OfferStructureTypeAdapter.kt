/*
 * Handles OfferStructureType as a JSON string scalar, built by fromRawValue when read and written
 * as its value.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.purchase.OfferStructureType

object OfferStructureTypeAdapter : Adapter<OfferStructureType> {

  /**
   * The non-null assertion throws on null input, so lookup never receives null.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) =
      OfferStructureType.fromRawValue(reader.nextString()!!)

  override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: OfferStructureType,
  ) {
    // The written value is the input fromRawValue sees on the next read, so keep them matched for
    // offers to round-trip.
    writer.value(value.value)
  }
}
