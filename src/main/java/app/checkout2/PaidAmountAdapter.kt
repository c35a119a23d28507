/*
 * Reads and writes Invoice.PaidAmount, pairing its __typename with an invoice price that
 * InvoicePriceAdapter2 parses from the same JSON object. fromJson reads the object twice: once for
 * __typename and, after reader.rewind(), once through InvoicePriceAdapter2. InvoiceAdapter2 calls
 * it via obj(true), so the object is buffered and can be rewound.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter


object PaidAmountAdapter : Adapter<Invoice.PaidAmount> {
    private val fieldNames = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): Invoice.PaidAmount {
        var `__typename`: String? = null
        while (true) {
            when (reader.selectName(fieldNames)) {
                0 -> `__typename` = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Rewind so the fragment adapter reads the same object
        reader.rewind()
        val _invoicePrice = InvoicePriceAdapter2.fromJson(reader, customScalarAdapters)

        return Invoice.PaidAmount(
            invoicePrice = _invoicePrice,
            __typename = `__typename`!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Invoice.PaidAmount
    ) {
        // Writes into an object the caller has opened, and InvoicePriceAdapter2 adds its fields
        // after __typename in that same object.
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        InvoicePriceAdapter2.toJson(writer, customScalarAdapters, value.invoicePrice)
    }
}
