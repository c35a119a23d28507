/*
 * Converts BackgroundGradientType to and from a JSON string: fromJson hands the text to
 * fromRawValue, and toJson writes value.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.purchase.BackgroundGradientType

object BackgroundGradientTypeAdapter : Adapter<BackgroundGradientType> {

  /**
   * Throws NullPointerException if the reader returns null, so lookup never sees null.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) =
      BackgroundGradientType.fromRawValue(reader.nextString()!!)

  override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: BackgroundGradientType,
  ) {
    // This string is what fromJson later passes to fromRawValue, so the two must agree for a value
    // to round-trip.
    writer.value(value.value)
  }
}
