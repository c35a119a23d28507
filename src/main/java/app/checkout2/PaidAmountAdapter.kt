package app.checkout2

import N2.b_2
import N2.d_2
import N2.o_2
import R2.f_2
import R2.g_2

object PaidAmountAdapter : b_2<Invoice.PaidAmount> {
    private val fieldNames = listOf("__typename")

    override fun a(
        reader: f_2,
        customScalarAdapters: o_2
    ): Invoice.PaidAmount {
        var `__typename`: String? = null
        while (true) {
            when (reader.B1(fieldNames)) {
                0 -> `__typename` = d_2.a.a(reader, customScalarAdapters)
                else -> break
            }
        }

        // Rewind so the fragment adapter reads the same object
        reader.e()
        // invoicePrice has no entry in fieldNames; InvoicePriceAdapter2 reads it from the same
        // object after __typename.
        val _invoicePrice = InvoicePriceAdapter2.a(reader, customScalarAdapters)

        // __typename!! throws if the key was absent.
        return Invoice.PaidAmount(
            invoicePrice = _invoicePrice,
            __typename = `__typename`!!
        )
    }

    override fun b(
        writer: g_2,
        customScalarAdapters: o_2,
        value: Invoice.PaidAmount
    ) {
        writer.F0("__typename")
        d_2.a.b(writer, customScalarAdapters, value.__typename)
        // invoicePrice is written with no key of its own, right after __typename, mirroring a().
        InvoicePriceAdapter2.b(writer, customScalarAdapters, value.invoicePrice)
    }
}
