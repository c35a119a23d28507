/*
 * Converts a one-field color object holding an "rgba" string between JSON and ColorFields.Color3,
 * using the same select-in-a-loop reading as the color-location adapter.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Adapter for [ColorFields.Color3].
 */
internal object RgbaAdapter2 : Adapter<ColorFields.Color3> {
    private val RESPONSE_NAMES = listOf("rgba")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ColorFields.Color3 {
        var rgba: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> rgba = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> {
                    // Reached when selectName matches no listed name; if "rgba" never appeared,
                    // rgba!! throws, so the field is required.
                    return ColorFields.Color3(
                        rgba = rgba!!,
                    )
                }
            }
        }
    }

    /**
     * Writes only the name and value pair, leaving any enclosing object braces to the caller.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ColorFields.Color3) {
        writer.name("rgba")
        StringAdapter.toJson(writer, customScalarAdapters, value.rgba)
    }
}
