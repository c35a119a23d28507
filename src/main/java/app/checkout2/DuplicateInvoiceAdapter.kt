package app.checkout2

import N2.b_2
import N2.d_2
import N2.o_2
import R2.f_2
import R2.g_2

object DuplicateInvoiceAdapter : b_2<Invoice.DuplicateInvoice> {
    private val fieldNames = listOf("id")

    override fun a(
        reader: f_2,
        customScalarAdapters: o_2
    ): Invoice.DuplicateInvoice {
        var id: String? = null

        while (true) {
            // Index 0 matches "id"; any other result ends the loop.
            when (reader.B1(fieldNames)) {
                0 -> id = d_2.a.a(reader, customScalarAdapters)
                else -> break
            }
        }

        // id!! throws when "id" never arrived, so a duplicate invoice without an id fails the
        // whole read.
        return Invoice.DuplicateInvoice(
            id = id!!
        )
    }

    override fun b(
        writer: g_2,
        customScalarAdapters: o_2,
        value: Invoice.DuplicateInvoice
    ) {
        writer.F0("id")
        d_2.a.b(writer, customScalarAdapters, value.id)
    }
}
