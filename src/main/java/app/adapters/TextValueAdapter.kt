/*
 * Converts the single-field text object used for SheetContentAdapter's benefit entries to and from
 * JSON. The text key is required when reading and is always written.
 */
package app.adapters

import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import invoice.UpsaleQuery

object TextValueAdapter : Adapter<UpsaleQuery.TextValueData> {
  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters,
  ): UpsaleQuery.TextValueData {
    var value_text: String? = null;

    while (true) {
      // Only "text" maps to 0 and any other result stops the loop; if "text" repeats, the last
      // value read is kept.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> value_text = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Reading {} leaves value_text null, so the !! throws NullPointerException.
    return UpsaleQuery.TextValueData(
      text = value_text!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: UpsaleQuery.TextValueData,
  ) {
    writer.name("text")
    StringAdapter.toJson(writer, customScalarAdapters, value.text)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "text",
  )
}
