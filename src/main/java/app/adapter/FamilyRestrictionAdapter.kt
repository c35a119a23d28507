/*
 * Reads FamilyRestriction from a JSON string by lookup and writes it back as its value text.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.purchase.FamilyRestriction

object FamilyRestrictionAdapter : Adapter<FamilyRestriction> {

  /**
   * A null from the reader triggers NullPointerException through !!, before lookup runs.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) =
      FamilyRestriction.lookup(reader.nextString()!!)

  override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: FamilyRestriction,
  ) {
    // The written text is what lookup gets on the next read, so the two must match for a round
    // trip.
    writer.value(value.value)
  }
}
