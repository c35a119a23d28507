/*
 * Builds a VelvaNorBadge.Light from one JSON object in two passes: __typename is captured first,
 * then the reader is rewound and ColorFieldsAdapter decodes the object from its start. Writing
 * emits __typename, then ColorFieldsAdapter appends its own fields at the same level.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypedNodeAdapter : Adapter<VelvaNorBadge.Light> {

  private val TYPENAME_KEYS = listOf("__typename")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: VelvaNorBadge.Light,
  ) = writeValue(writer, customScalarAdapters, value)

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters,
  ): VelvaNorBadge.Light {
    var typename: String? = null
    // Read __typename
    while (reader.selectName(TYPENAME_KEYS) == 0) {
      typename = StringAdapter.fromJson(reader, customScalarAdapters)
    }
    // Rewind so the fragment adapter reads the same object from its start
    reader.rewind()
    val node = ColorFieldsAdapter.fromJson(reader, customScalarAdapters)
    // If __typename never appeared, the !! fails after ColorFieldsAdapter has already parsed the
    // object.
    return VelvaNorBadge.Light(
      __typename = typename!!,
      colorFields = node,
    )
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: VelvaNorBadge.Light,
  ) {
    // Write __typename value
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // Write linked fragments values
    ColorFieldsAdapter.toJson(writer, customScalarAdapters, value.colorFields)
  }
}
