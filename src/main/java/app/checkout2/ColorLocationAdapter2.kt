/*
 * Converts a color-with-location object between JSON and ColorFields.Color: fromJson collects the
 * "color" and "location" fields in whatever order they arrive, then builds the result, and toJson
 * writes the same two fields back in a fixed order.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Adapter for [ColorFields.Color], a color together with its location.
 */
internal object ColorLocationAdapter2 : Adapter<ColorFields.Color> {
    /**
     * The order matters because selectName returns an index into this list, so 0 means "color" and
     * 1 means "location".
     */
    private val RESPONSE_NAMES = listOf("color", "location")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ColorFields.Color {
        var color: ColorFields.Color1? = null
        var location: Double? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> color = RgbaAdapter.obj()
                    .fromJson(reader, customScalarAdapters)
                1 -> location = DoubleAdapter.fromJson(reader, customScalarAdapters)
                else -> {
                    // Reached once selectName matches neither name; a field absent from the input
                    // leaves its variable null, and the !! then throws.
                    return ColorFields.Color(
                        color = color!!,
                        location = location!!,
                    )
                }
            }
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ColorFields.Color) {
        writer.name("color")
        RgbaAdapter.obj().toJson(writer, customScalarAdapters, value.color)
        writer.name("location")
        DoubleAdapter.toJson(writer, customScalarAdapters, value.location)
    }
}
