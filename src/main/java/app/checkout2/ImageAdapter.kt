/*
 * Converts a checkout title icon item to and from JSON. fromJson reads the single image field as a
 * nested object through ThemeAdapter wrapped by obj(), and toJson writes it back the same way.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj


object ImageAdapter: Adapter<RichTextItem.OnCheckoutTitleIconItem> {
    private val RESPONSE_NAMES = listOf("image")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RichTextItem.OnCheckoutTitleIconItem {
        var image: RichTextItem.Image? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> image = ThemeAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // image!! throws NullPointerException when the object had no image field, so image is
        // required; if image appears twice, the last value read wins.
        return RichTextItem.OnCheckoutTitleIconItem(image = image!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RichTextItem.OnCheckoutTitleIconItem) {
        writer.name("image")
        ThemeAdapter.obj().toJson(writer, customScalarAdapters, value.image)
    }
}
