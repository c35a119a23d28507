/*
 * Converts a plain color, held as a required rgba string, between JSON and
 * ColorFields.OnCheckoutRgbaColor. The string passes through unchanged in both directions, and its
 * channels are not parsed here.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SolidColorAdapter : Adapter<ColorFields.OnCheckoutRgbaColor> {
    private val RESPONSE_NAMES = listOf("rgba")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ColorFields.OnCheckoutRgbaColor {
        var rgba: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> rgba = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing rgba field throws a NullPointerException on !!, and the loop above ends at the
        // first selectName result other than 0.
        return ColorFields.OnCheckoutRgbaColor(rgba = rgba!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ColorFields.OnCheckoutRgbaColor) {
        writer.name("rgba")
        StringAdapter.toJson(writer, customScalarAdapters, value.rgba)
    }
}
