/*
 * Converts an ExternalStartData.ExternalStartObject by reading __typename and then rewinding, so
 * InvoiceAdapter2 reads the same JSON object for invoice. Because of that rewind the reader must
 * be able to go back, which is why ExternalStartFieldAdapter wraps this adapter with obj(true).
 * write mirrors the read: __typename first, then the invoice adapter's output in the same object.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import invoice.ExternalStartData

object ExternalStartObjectAdapter : Adapter<ExternalStartData.ExternalStartObject> {
    private val RESPONSE_FIELDS: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExternalStartData.ExternalStartObject {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_FIELDS)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The loop has read to the end of the object, and the invoice adapter needs those fields
        // again. This returns the reader to the object's first field.
        reader.rewind()
        val invoice = app.checkout2.InvoiceAdapter2.fromJson(reader, customScalarAdapters)
        return ExternalStartData.ExternalStartObject(
            typename = __typename!!,
            invoice = invoice
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ExternalStartData.ExternalStartObject) {
        write(writer, customScalarAdapters, value)
    }
    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ExternalStartData.ExternalStartObject) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        app.checkout2.InvoiceAdapter2.toJson(writer, customScalarAdapters, value.invoice)
    }
}
