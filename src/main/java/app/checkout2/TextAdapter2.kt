/*
 * Converts a title strike item between RichTextItem.OnCheckoutTitleStrikeItem and a JSON object
 * whose only string field is text.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TextAdapter2 : Adapter<RichTextItem.OnCheckoutTitleStrikeItem> {
   private val RESPONSE_NAMES = listOf("text")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RichTextItem.OnCheckoutTitleStrikeItem {
        var text: String? = null
        loop@ while (true)  {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> text = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // If no text key was read, the variable stays null and the !! throws, so text is required.
        return RichTextItem.OnCheckoutTitleStrikeItem(
            text = text!!
        )
    }

    /**
     * Writes only the name and value, leaving the opening and closing of the surrounding object to
     * the caller.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RichTextItem.OnCheckoutTitleStrikeItem) {
        writer.name("text")
        StringAdapter.toJson(writer, customScalarAdapters, value.text)
    }
}
