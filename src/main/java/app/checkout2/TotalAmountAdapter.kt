package app.checkout2

object TotalAmountAdapter : N2.b_2<TypedFragmentValue.TotalAmount> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun a(reader: R2.f_2, customScalarAdapters: N2.o_2): TypedFragmentValue.TotalAmount {
        // __typename comes first; the fragment adapter reads the rest
        var typename: String? = null
        while (reader.B1(RESPONSE_NAMES) == 0) {
            typename = N2.d_2.a.a(reader, customScalarAdapters)
        }
        reader.e()
        val invoicePrice = OfferAdapter.a(reader, customScalarAdapters)

        // typename!! throws when no __typename came before the fragment fields, failing the whole
        // TotalAmount read.
        return TypedFragmentValue.TotalAmount(typename!!, invoicePrice)
    }

    override fun b(writer: R2.g_2, customScalarAdapters: N2.o_2, value: TypedFragmentValue.TotalAmount) {
        writer.F0("__typename")
        N2.d_2.a.b(writer, customScalarAdapters, value.typename)

        // No field name precedes the offer, so its fields follow __typename directly in the same
        // writer.
        OfferAdapter.b(
            writer = writer, customScalarAdapters = customScalarAdapters, value = value.invoicePrice
        )

    }
}
