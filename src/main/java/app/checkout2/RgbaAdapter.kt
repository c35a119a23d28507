/*
 * Reads and writes a Color1, the linear gradient stop color, as the inside of a JSON object with
 * the single string field rgba.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object RgbaAdapter : Adapter<ColorFields.Color1> {
  private val RESPONSE_NAMES = listOf("rgba")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ColorFields.Color1 {
    var rgba: String? = null
    // Only index 0 is handled, so the first result other than 0 ends the loop, and a repeated rgba
    // key keeps the last value.
    loop@ while (true)  {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> rgba = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    return ColorFields.Color1(
      rgba = rgba!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ColorFields.Color1) {
    writer.name("rgba")
    StringAdapter.toJson(writer, customScalarAdapters, value.rgba)
  }
}
