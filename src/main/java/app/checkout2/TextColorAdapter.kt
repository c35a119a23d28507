/*
 * Converts a checkout title colour item to and from JSON. text is read as a string and color as a
 * nested object through ColorAdapter wrapped by obj(), in either order. toJson writes text and
 * then color.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj


object TextColorAdapter: Adapter<RichTextItem.OnCheckoutTitleColorItem> {
    private val RESPONSE_NAMES = listOf("text", "color")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RichTextItem.OnCheckoutTitleColorItem {
        var text: String? = null
        var color: RichTextItem.Color? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> text = StringAdapter.fromJson(reader, customScalarAdapters)
                // obj() opens and closes the nested color object around ColorAdapter, which itself
                // reads only the fields inside it.
                1 -> color = ColorAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Both fields are required: if either is missing, !! throws NullPointerException.
        return RichTextItem.OnCheckoutTitleColorItem(text = text!!, color = color!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RichTextItem.OnCheckoutTitleColorItem) {
        writer.name("text")
        StringAdapter.toJson(writer, customScalarAdapters, value.text)
        writer.name("color")
        ColorAdapter.obj().toJson(writer, customScalarAdapters, value.color)
    }
}
