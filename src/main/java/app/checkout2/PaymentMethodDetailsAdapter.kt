package app.checkout2

object PaymentMethodDetailsAdapter : N2.b_2<TypedFragmentValue.PaymentMethodDetails> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun a(reader: R2.f_2, customScalarAdapters: N2.o_2): TypedFragmentValue.PaymentMethodDetails {

        // __typename comes first; the fragment adapter reads the rest
        var typename: String? = null
        while (reader.B1(RESPONSE_NAMES) == 0) {
            typename = N2.d_2.a.a(reader, customScalarAdapters)
        }
        reader.e()
        val offer = OfferAdapter2.a(reader, customScalarAdapters)

        // typename!! throws when no __typename was read, so a missing typename fails the whole
        // PaymentMethodDetails read.
        return TypedFragmentValue.PaymentMethodDetails(typename!!, offer)
    }

    override fun b(writer: R2.g_2, customScalarAdapters: N2.o_2, value: TypedFragmentValue.PaymentMethodDetails) {
        writer.F0("__typename")
        N2.d_2.a.b(writer, customScalarAdapters, value.typename)

        // The offer gets no field name of its own; its fields are written straight after
        // __typename.
        OfferAdapter2.b(
            writer = writer, customScalarAdapters = customScalarAdapters, value = value.offer
        )
    }
}
