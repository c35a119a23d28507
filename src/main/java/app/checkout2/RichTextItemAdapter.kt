/*
 * Decodes a RichText.Item in two passes over one buffered JSON object. The first pass takes only
 * __typename; then the reader is rewound and RichTextItemUnionAdapter reads the whole object
 * again. Writing puts __typename first and lets the union adapter add its fields to the same
 * object.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object RichTextItemAdapter : Adapter<RichText.Item> {

  private val TYPENAME_KEYS = listOf("__typename")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: RichText.Item,
  ) = writeValue(writer, customScalarAdapters, value)

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters,
  ): RichText.Item {
    var typename: String? = null
    // Read __typename
    while (reader.selectName(TYPENAME_KEYS) == 0) {
      typename = StringAdapter.fromJson(reader, customScalarAdapters)
    }
    // Rewind so the fragment adapter reads the same object from its start
    reader.rewind()
    val node = RichTextItemUnionAdapter.fromJson(reader, customScalarAdapters)
    // Without a __typename the !! throws, but only after the union adapter has already read the
    // object.
    return RichText.Item(
      __typename = typename!!,
      richTextItem = node,
    )
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: RichText.Item,
  ) {
    // Write __typename value
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // Write linked fragments values
    RichTextItemUnionAdapter.toJson(writer, customScalarAdapters, value.richTextItem)
  }
}
