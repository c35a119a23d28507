/*
 * Converts a radial gradient's relative radius, x and y as doubles, between JSON and
 * ColorFields.RelativeRadius. RadialGradientAdapter reaches it through obj(), which supplies the
 * surrounding object. Apart from the result type, the code matches PointAdapter2.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SizeAdapter : Adapter<ColorFields.RelativeRadius> {
    private val RESPONSE_NAMES = listOf("x", "y")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ColorFields.RelativeRadius {
        var x: Double? = null
        var y: Double? = null

        // Reading stops when selectName returns anything but 0 or 1, and by then both values must
        // have been set.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> x = DoubleAdapter.fromJson(reader, customScalarAdapters)
                1 -> y = DoubleAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // If either coordinate is missing, !! throws a NullPointerException.
        return ColorFields.RelativeRadius(x = x!!, y = y!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ColorFields.RelativeRadius) {
        writer.name("x")
        DoubleAdapter.toJson(writer, customScalarAdapters, value.x)

        writer.name("y")
        DoubleAdapter.toJson(writer, customScalarAdapters, value.y)
    }
}
