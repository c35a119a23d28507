/*
 * Converts a checkout title highlight item, which carries only a text string, to and from JSON.
 * fromJson scans the object's fields for text, and toJson writes that single field.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter


object TextAdapter: Adapter<RichTextItem.OnCheckoutTitleHighlightItem> {
    private val RESPONSE_NAMES = listOf("text")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RichTextItem.OnCheckoutTitleHighlightItem {
        var text: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> text = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // text!! throws NullPointerException when the text field was absent, so an item without
        // text cannot be built.
        return RichTextItem.OnCheckoutTitleHighlightItem(text = text!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RichTextItem.OnCheckoutTitleHighlightItem) {
        writer.name("text")
        StringAdapter.toJson(writer, customScalarAdapters, value.text)
    }
}
