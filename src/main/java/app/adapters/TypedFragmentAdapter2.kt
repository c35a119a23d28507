/*
 * Converts a CheckoutInput.LegalTextData by reading __typename and then rewinding, so
 * RichTextAdapter can decode richText from the same JSON object. write emits __typename and then
 * the rich text adapter's output into that object without a separate key. The enclosing braces
 * belong to the caller.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import invoice.CheckoutInput

object TypedFragmentAdapter2 : Adapter<CheckoutInput.LegalTextData> {
    private val RESPONSE_FIELDS: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CheckoutInput.LegalTextData {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_FIELDS)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The first pass ended after the last field, and RichTextAdapter needs those fields again.
        // This returns the reader to the object's start.
        reader.rewind()
        val richText = app.checkout2.RichTextAdapter.fromJson(reader, customScalarAdapters)
        // If __typename never appeared, the !! throws a NullPointerException.
        return CheckoutInput.LegalTextData(
            typename = __typename!!,
            richText = richText
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CheckoutInput.LegalTextData) {
        write(writer, customScalarAdapters, value)
    }
    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CheckoutInput.LegalTextData) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        app.checkout2.RichTextAdapter.toJson(writer, customScalarAdapters, value.richText)
    }
}
