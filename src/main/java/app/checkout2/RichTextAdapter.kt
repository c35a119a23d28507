/*
 * Converts RichText to and from the fields of a JSON object whose items array holds objects that
 * RichTextItemAdapter decodes. Fields may arrive in any order, and writing emits text before
 * items.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list

object RichTextAdapter : Adapter<RichText> {

  private val FIELD_NAMES = listOf("text", "items")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: RichText,
  ) = writeValue(writer, customScalarAdapters, value)

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters,
  ): RichText {
    var text: String? = null
    var items: List<RichText.Item>? = null
    while (true) {
      // A repeated key keeps its last value; if text or items is absent when selectName stops
      // returning 0 or 1, the !! throws.
      when (reader.selectName(FIELD_NAMES)) {
        0 -> text = StringAdapter.fromJson(reader, customScalarAdapters)
        // obj(true) buffers each array element, so RichTextItemAdapter can rewind and read it a
        // second time; an empty array yields an empty list.
        1 -> items = RichTextItemAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
        else -> return RichText(
          text = text!!,
          items = items!!,
        )
      }
    }
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: RichText,
  ) {
    writer.name("text")
    StringAdapter.toJson(writer, customScalarAdapters, value.text)
    writer.name("items")
    RichTextItemAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.items)
  }
}
