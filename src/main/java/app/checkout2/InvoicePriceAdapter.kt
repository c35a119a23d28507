package app.checkout2

object InvoicePriceAdapter : N2.b_2<TypedFragmentValue.Price> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun a(reader: R2.f_2, customScalarAdapters: N2.o_2): TypedFragmentValue.Price {
        // __typename comes first; the fragment adapter reads the rest
        var typename: String? = null
        while (reader.B1(RESPONSE_NAMES) == 0) {
            typename = N2.d_2.a.a(reader, customScalarAdapters)
        }
        reader.e()
        val offerPrice = OfferPriceAdapter.a(reader, customScalarAdapters)

        // typename!! throws when no __typename came first, so a missing typename fails the whole
        // Price read.
        return TypedFragmentValue.Price(typename!!, offerPrice)
    }

    override fun b(writer: R2.g_2, customScalarAdapters: N2.o_2, value: TypedFragmentValue.Price) {
        writer.F0("__typename")
        N2.d_2.a.b(writer, customScalarAdapters, value.typename)

        // No field name precedes the offer price, so its fields follow __typename directly in the
        // same writer.
        OfferPriceAdapter.b(
            writer = writer, customScalarAdapters = customScalarAdapters, value = value.offerPrice
        )
    }
}
