/*
 * Reads and writes one radial gradient stop, a Color2, as the JSON fields color and location,
 * handing the nested color to RgbaAdapter2 and the number to DoubleAdapter.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object ColorLocationAdapter : Adapter<ColorFields.Color2> {
  private val RESPONSE_NAMES = listOf("color", "location")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ColorFields.Color2 {
    var color: ColorFields.Color3? = null
    var location: Double? = null
    // Fields may arrive in either order, a repeated key overwrites the earlier value, and any
    // selectName result other than 0 or 1 ends the loop.
    loop@ while (true)  {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> color = RgbaAdapter2.obj(false).fromJson(reader, customScalarAdapters)
        1 -> location = DoubleAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // If color or location never appeared, its variable is still null and the !! throws, so both
    // keys are required.
    return ColorFields.Color2(
      color = color!!,
      location = location!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ColorFields.Color2) {
    writer.name("color")
    RgbaAdapter2.obj(false).toJson(writer, customScalarAdapters, value.color)
    writer.name("location")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.location)
  }
}
