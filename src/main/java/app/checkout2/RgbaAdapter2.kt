package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Adapter for [ColorFields.RgbaDesignValue].
 */
internal object RgbaAdapter2 : Adapter<ColorFields.RgbaDesignValue> {
    /**
     * selectName returns the index within this list, so its order must stay in step with the when
     * branches.
     */
    private val RESPONSE_NAMES = listOf("rgba")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ColorFields.RgbaDesignValue {
        var rgba: String? = null

        // Reads until selectName matches no listed name; rgba!! then throws if the field never
        // arrived.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> rgba = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> {
                    return ColorFields.RgbaDesignValue(
                        rgba = rgba!!,
                    )
                }
            }
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ColorFields.RgbaDesignValue) {
        writer.name("rgba")
        StringAdapter.toJson(writer, customScalarAdapters, value.rgba)
    }
}
