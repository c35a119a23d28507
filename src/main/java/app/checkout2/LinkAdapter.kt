/*
 * Converts a title link item between RichTextItem.OnCheckoutTitleLinkItem and a JSON object with
 * the string fields text and url, reading the fields in whatever order they appear.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object LinkAdapter : Adapter<RichTextItem.OnCheckoutTitleLinkItem> {
   private val RESPONSE_NAMES = listOf("text", "url")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RichTextItem.OnCheckoutTitleLinkItem {
        var text: String? = null
        var url: String? = null
        loop@ while (true)  {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> text = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> url = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // If either key was absent, its variable is still null and the !! throws.
        return RichTextItem.OnCheckoutTitleLinkItem(
            text = text!!,
            url = url!!
        )
    }

    /**
     * Only names and values are written here, with no begin or end of object, so the caller must
     * already have opened the enclosing JSON object; text is always written before url.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RichTextItem.OnCheckoutTitleLinkItem) {
        writer.name("text")
        StringAdapter.toJson(writer, customScalarAdapters, value.text)
        writer.name("url")
        StringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
}
