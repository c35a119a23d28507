/*
 * Converts RichTextItem.Dark, which pairs a __typename with ColorFieldsAdapter's fragment fields
 * taken from the same JSON object. fromJson reads that object twice: first for __typename, then
 * again after rewinding for the fragment. The reader passed in must therefore support rewinding to
 * the start of the object.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter


object TypenameFragmentAdapter2: Adapter<RichTextItem.Dark> {
  private val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      RichTextItem.Dark {
    var typename: String? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Rewind so the fragment adapter reads the same object from its start
    reader.rewind()
    val colorFields = ColorFieldsAdapter.fromJson(reader, customScalarAdapters)
    return RichTextItem.Dark(
      __typename = typename!!,
      colorFields = colorFields
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: RichTextItem.Dark,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // No name is written before this call, so whatever ColorFieldsAdapter writes lands in the same
    // object, right after __typename.
    ColorFieldsAdapter.toJson(writer, customScalarAdapters, value.colorFields)
  }
}
