/*
 * Converts a linear gradient color between JSON and ColorFields.OnCheckoutLinearGradientColor: an
 * angle plus a list of color stops, each read by ColorLocationAdapter2. Fields may arrive in
 * either order. Each one is stored when selectName reports its index, and the object is built once
 * selectName returns neither 0 nor 1.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object LinearGradientAdapter : Adapter<ColorFields.OnCheckoutLinearGradientColor> {
    private val RESPONSE_NAMES = listOf("angle", "colors")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ColorFields.OnCheckoutLinearGradientColor {
        var angle: Double? = null
        var colors: List<ColorFields.Color?>? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> angle = DoubleAdapter.fromJson(reader, customScalarAdapters)
                // The list must be present, but any element may be JSON null and is kept as a null
                // entry. obj() opens and closes each element's object around
                // ColorLocationAdapter2.
                1 -> colors = ColorLocationAdapter2.obj().nullable().list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // If either field is absent, !! throws a NullPointerException, so both are required.
        return ColorFields.OnCheckoutLinearGradientColor(angle = angle!!, colors = colors!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ColorFields.OnCheckoutLinearGradientColor) {
        writer.name("angle")
        DoubleAdapter.toJson(writer, customScalarAdapters, value.angle)

        writer.name("colors")
        ColorLocationAdapter2.obj().nullable().list().toJson(
            writer,
            customScalarAdapters,
            value.colors
        )
    }
}
