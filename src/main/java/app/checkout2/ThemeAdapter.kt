/*
 * Converts RichTextItem.Image, a pair of light and dark variants, between Apollo JSON and the
 * model. Each variant is a nested object read and written through UrlAdapter for light and
 * DarkUrlAdapter for dark, with obj() handling each nested object's braces.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj


object ThemeAdapter: Adapter<RichTextItem.Image> {
  private val RESPONSE_NAMES: List<String> = listOf("light", "dark")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      RichTextItem.Image {
    var light: RichTextItem.Light1? = null
    var dark: RichTextItem.Dark1? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 ->
            light = UrlAdapter.obj().fromJson(reader, customScalarAdapters)
        1 -> dark = DarkUrlAdapter.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Both variants are required, so a missing light or dark makes its !! throw
    // NullPointerException.
    return RichTextItem.Image(
      light = light!!,
      dark = dark!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: RichTextItem.Image,
  ) {
    writer.name("light")
    UrlAdapter.obj().toJson(writer,
        customScalarAdapters, value.light)
    writer.name("dark")
    DarkUrlAdapter.obj().toJson(writer,
        customScalarAdapters, value.dark)
  }
}
