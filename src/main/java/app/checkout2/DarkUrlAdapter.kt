/*
 * Reads and writes the single url string of RichTextItem.Dark1 as JSON through StringAdapter.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter


object DarkUrlAdapter : Adapter<RichTextItem.Dark1> {
    private val FIELD_NAMES = listOf(
        "url",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RichTextItem.Dark1 {
        var url: String? = null

        // The loop ends when selectName returns anything but 0, and a repeated url key keeps the
        // last value read.
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> url = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing url makes the non-null assertion throw NullPointerException.
        return RichTextItem.Dark1(
            url = url!!,
        )
    }

    /**
     * Emits only the url pair and does not open or close an object itself.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RichTextItem.Dark1) {
        writer.name("url")
        StringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
}
