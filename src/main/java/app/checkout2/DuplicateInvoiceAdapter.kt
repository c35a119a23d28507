/*
 * Converts the duplicateInvoice object, which holds only a required id string, in both directions.
 * InvoiceAdapter2 wraps it in obj().nullable(), so a JSON null never reaches this adapter.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter


object DuplicateInvoiceAdapter : Adapter<Invoice.DuplicateInvoice> {
    private val fieldNames = listOf("id")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): Invoice.DuplicateInvoice {
        var id: String? = null

        // Any result other than 0 ends the loop, and a repeated id key overwrites the earlier
        // value.
        while (true) {
            when (reader.selectName(fieldNames)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Without an id key, id stays null and !! throws NullPointerException.
        return Invoice.DuplicateInvoice(
            id = id!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Invoice.DuplicateInvoice
    ) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
}
