/*
 * Reads and writes RichTextItem.Color as JSON, giving the light half to TypenameValueAdapter and
 * the dark half to TypenameFragmentAdapter2, each wrapped by obj(true) as a nested object.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj


object ColorAdapter : Adapter<RichTextItem.Color> {
    /**
     * The position in this list is what selectName returns, so 0 selects light and 1 selects dark.
     */
    private val FIELD_NAMES = listOf(
        "light",
        "dark",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RichTextItem.Color {
        var light: RichTextItem.Light? = null
        var dark: RichTextItem.Dark? = null

        // The loop stops once selectName yields anything but 0 or 1, and a repeated name
        // overwrites the earlier value.
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> light = TypenameValueAdapter.obj(true).fromJson(reader, customScalarAdapters)
                1 -> dark = TypenameFragmentAdapter2.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // If either half is absent, the non-null assertion throws NullPointerException here.
        return RichTextItem.Color(
            light = light!!,
            dark = dark!!,
        )
    }

    /**
     * Writes only the two name/value pairs, so the caller must already have opened the enclosing
     * object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RichTextItem.Color) {
        writer.name("light")
        TypenameValueAdapter.obj(true).toJson(writer, customScalarAdapters, value.light)
        writer.name("dark")
        TypenameFragmentAdapter2.obj(true).toJson(writer, customScalarAdapters, value.dark)
    }
}
