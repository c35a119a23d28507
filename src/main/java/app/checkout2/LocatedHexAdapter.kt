/*
 * Reads and writes a background colour stop made of an a value, a hex string and a location.
 * fromJson collects the three fields in any order and builds the Color once selectName reports no
 * further known field. toJson writes the same three names in a fixed order into an object that its
 * caller has already opened.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter


object LocatedHexAdapter: Adapter<BackgroundTv.Color> {
    private val RESPONSE_NAMES = listOf("a", "hex", "location")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BackgroundTv.Color {
        var a: Double? = null
        var hex: String? = null
        var location: Double? = null
        while (true) {
            val __field = reader.selectName(RESPONSE_NAMES)
            when (__field) {
                0 -> a = DoubleAdapter.fromJson(reader, customScalarAdapters)
                1 -> hex = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> location = DoubleAdapter.fromJson(reader, customScalarAdapters)
            else -> {
                // Returning here ends the loop. Each !! throws NullPointerException if its field
                // never appeared, so all three fields are required.
                return BackgroundTv.Color(
                    a!!,
                    hex!!,
                    location!!
                )
            }
            }
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BackgroundTv.Color) {
        writer.name("a")
        DoubleAdapter.toJson(writer, customScalarAdapters, value.a)
        writer.name("hex")
        StringAdapter.toJson(writer, customScalarAdapters, value.hex)
        writer.name("location")
        DoubleAdapter.toJson(writer, customScalarAdapters, value.location)
    }
}
