package app.checkout2

import app.purchase.LongScalar

internal object InvoiceAdapter : N2.b_2<TypedFragmentValue.Invoice> {
    private val RESPONSE_NAMES = listOf("timestamp", "totalPrice")

    override fun a(reader: R2.f_2, customScalarAdapters: N2.o_2): TypedFragmentValue.Invoice {
        var timestamp: Long? = null
        var totalPrice: TypedFragmentValue.InvoicePrice? = null
        // The unlabeled break inside when exits this while loop, so the read ends at the first
        // result that is neither 0 nor 1.
        while (true) {
            when (reader.B1(RESPONSE_NAMES)) {
                // The timestamp is a Long taken through the LongScalar adapter, and write uses the
                // same one.
                0 -> timestamp = customScalarAdapters.h<Long>(LongScalar.scalarType).a(reader, customScalarAdapters)
                1 -> totalPrice = N2.d_2.c(InvoicePriceAdapter, true).a(reader, customScalarAdapters)
                else -> break
            }
        }
        // Both fields are required, and a missing one makes !! throw.
        return TypedFragmentValue.Invoice(timestamp!!, totalPrice!!)
    }

    override fun b(writer: R2.g_2, customScalarAdapters: N2.o_2, value: TypedFragmentValue.Invoice) {
        write(writer, customScalarAdapters, value)
    }

    fun write(writer: R2.g_2, customScalarAdapters: N2.o_2, value: TypedFragmentValue.Invoice) {
        writer.F0("timestamp")
        customScalarAdapters.h<Long>(LongScalar.scalarType).b(writer, customScalarAdapters, value.timestamp)

        writer.F0("totalPrice")
        N2.d_2.c(InvoicePriceAdapter, true).b(writer, customScalarAdapters, value.totalPrice)
    }
}
