/*
 * Converts a radial gradient color between JSON and ColorFields.OnCheckoutRadialGradientColor. It
 * holds an angle, a center from PointAdapter2, a radius from SizeAdapter and a list of color stops
 * from ColorLocationAdapter. All four fields are required. They may arrive in any order and are
 * gathered into local variables before the object is built. Unlike LinearGradientAdapter, the
 * stops are read through ColorLocationAdapter into ColorFields.Color2.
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

object RadialGradientAdapter : Adapter<ColorFields.OnCheckoutRadialGradientColor> {
    /**
     * These indices drive the when branches below, so reordering the list means reordering the
     * branches.
     */
    private val RESPONSE_NAMES = listOf("angle", "relativeCenter", "relativeRadius", "colors")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ColorFields.OnCheckoutRadialGradientColor {
        var angle: Double? = null
        var relativeCenter: ColorFields.RelativeCenter? = null
        var relativeRadius: ColorFields.RelativeRadius? = null
        var colors: List<ColorFields.Color2?>? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> angle = DoubleAdapter.fromJson(reader, customScalarAdapters)
                1 -> relativeCenter = PointAdapter2.obj().fromJson(reader, customScalarAdapters)
                2 -> relativeRadius = SizeAdapter.obj().fromJson(reader, customScalarAdapters)
                // The list itself must be present, while null elements inside it are kept as null
                // entries.
                3 -> colors = ColorLocationAdapter.obj().nullable().list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Any field that never appeared makes !! throw a NullPointerException.
        return ColorFields.OnCheckoutRadialGradientColor(angle = angle!!, relativeCenter = relativeCenter!!, relativeRadius = relativeRadius!!, colors = colors!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ColorFields.OnCheckoutRadialGradientColor) {
        writer.name("angle")
        DoubleAdapter.toJson(writer, customScalarAdapters, value.angle)

        writer.name("relativeCenter")
        PointAdapter2.obj().toJson(writer, customScalarAdapters, value.relativeCenter)

        writer.name("relativeRadius")
        SizeAdapter.obj().toJson(writer, customScalarAdapters, value.relativeRadius)

        writer.name("colors")
        // obj() wraps each non-null stop in its own object, and nullable() writes null stops as
        // JSON null.
        ColorLocationAdapter.obj().nullable().list().toJson(
            writer,
            customScalarAdapters,
            value.colors
        )
    }
}
