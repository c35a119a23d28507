/*
 * Decodes a subtitle-text object in two passes over the same buffered reader: first its
 * __typename, then, after rewinding, the whole object as rich text. Encoding writes __typename
 * followed by the rich text fields into one flat object. Because of the rewind the reader must be
 * buffered, and PaymentButtonAssetAdapter's obj(true) provides that.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object SubtitleTextAdapter : Adapter<PaymentButtonAsset.SubtitleText> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): PaymentButtonAsset.SubtitleText {
        var typename: String? = null
        // Only index 0 is listed, so any other selectName result ends this pass.
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            typename = StringAdapter.fromJson(reader, customScalarAdapters)
        }
        // Rewind so the rich text fragment reads the same object from the start.
        reader.rewind()
        val richText = RichTextAdapter.fromJson(reader, customScalarAdapters)
        // A subtitle object without __typename throws at the non-null assertion.
        return PaymentButtonAsset.SubtitleText(
            typename!!,
            richText,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PaymentButtonAsset.SubtitleText,
    ) {
        write(writer, customScalarAdapters, value)
    }

    fun write(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PaymentButtonAsset.SubtitleText,
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        RichTextAdapter.writeValue(writer, customScalarAdapters, value.richText)
    }
}
