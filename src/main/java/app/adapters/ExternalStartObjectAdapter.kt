package app.adapters

import invoice.ExternalStartData
import N2.b_2
import N2.d_2
import N2.o_2
import R2.f_2
import R2.g_2

object ExternalStartObjectAdapter : b_2<ExternalStartData.ExternalStartObject> {
    private val RESPONSE_FIELDS: List<String> = listOf("__typename")

    /**
     * The loop reads only __typename. InvoiceAdapter2 then reads the invoice fields from the same
     * reader after e(). A missing __typename throws at the !!.
     */
    override fun a(reader: f_2, customScalarAdapters: o_2): ExternalStartData.ExternalStartObject {
        var __typename: String? = null
        while (true) {
            when (reader.B1(RESPONSE_FIELDS)) {
                0 -> __typename = d_2.a.a(reader, customScalarAdapters)
                else -> break
            }
        }
        reader.e()
        val invoice = app.checkout2.InvoiceAdapter2.a(reader, customScalarAdapters)
        return ExternalStartData.ExternalStartObject(
            typename = __typename!!,
            invoice = invoice
        )
    }

    override fun b(writer: g_2, customScalarAdapters: o_2, value: ExternalStartData.ExternalStartObject) {
        write(writer, customScalarAdapters, value)
    }
    fun write(writer: g_2, customScalarAdapters: o_2, value: ExternalStartData.ExternalStartObject) {
        writer.F0("__typename")
        d_2.a.b(writer, customScalarAdapters, value.typename)
        // No F0 comes first, so the invoice fields share the object with __typename.
        app.checkout2.InvoiceAdapter2.write(writer, customScalarAdapters, value.invoice)
    }
}
