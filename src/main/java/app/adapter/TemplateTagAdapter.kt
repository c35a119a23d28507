/*
 * Converts TemplateTag to and from a JSON string: fromRawValue when reading, value when writing.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.purchase.TemplateTag

object TemplateTagAdapter : Adapter<TemplateTag> {

  /**
   * A null from the reader throws at !!, so lookup never receives null.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) =
      TemplateTag.fromRawValue(reader.nextString()!!)

  override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: TemplateTag,
  ) {
    // The text written is what fromRawValue gets on the next read, so the two must agree for tags
    // to round-trip.
    writer.value(value.value)
  }
}
