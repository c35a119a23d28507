/*
 * Converts BackgroundTv to and from Apollo JSON, reading backgroundColor as a nullable string and
 * backgroundGradientsTv through BackgroundGradientsTvAdapter. Like the other adapters here, it
 * reads and writes only the fields of an object the caller has already opened.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj


object BackgroundTvAdapter: Adapter<BackgroundTv> {
  private val RESPONSE_NAMES: List<String> = listOf("backgroundColor", "backgroundGradientsTv")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BackgroundTv {
    var backgroundColor: String? = null
    var backgroundGradientsTv: List<BackgroundTv.BackgroundGradientsTv?>? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> backgroundColor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // There are two layers of nullability here: the outer nullable() accepts a JSON null for
        // the whole list, and obj().nullable() accepts null elements, so [null, {...}] yields a
        // two-element list whose first item is null.
        1 -> backgroundGradientsTv =
            BackgroundGradientsTvAdapter.obj().nullable().list().nullable().fromJson(reader,
                customScalarAdapters)
        else -> break
      }
    }
    // Neither field is forced with !!, so an object missing both names produces BackgroundTv(null,
    // null) rather than throwing.
    return BackgroundTv(
      backgroundColor = backgroundColor,
      backgroundGradientsTv = backgroundGradientsTv
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: BackgroundTv,
  ) {
    writer.name("backgroundColor")
    NullableStringAdapter.toJson(writer, customScalarAdapters,
        value.backgroundColor)
    writer.name("backgroundGradientsTv")
    BackgroundGradientsTvAdapter.obj().nullable().list().nullable().toJson(writer,
        customScalarAdapters, value.backgroundGradientsTv)
  }
}
