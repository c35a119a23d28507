package app.checkout2

object PaymentAdapter : N2.b_2<TypedFragmentValue.Payment> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun a(reader: R2.f_2, customScalarAdapters: N2.o_2): TypedFragmentValue.Payment {
        // __typename comes first; the fragment adapter reads the rest
        var typename: String? = null
        while (reader.B1(RESPONSE_NAMES) == 0) {
            typename = N2.d_2.a.a(reader, customScalarAdapters)
        }
        reader.e()
        val legalInfo = SectionAdapter.a(reader, customScalarAdapters)

        // typename!! throws when no __typename was read before the fragment fields, so a missing
        // typename fails the whole Payment read.
        return TypedFragmentValue.Payment(typename!!, legalInfo)
    }

    override fun b(writer: R2.g_2, customScalarAdapters: N2.o_2, value: TypedFragmentValue.Payment) {
        writer.F0("__typename")
        N2.d_2.a.b(writer, customScalarAdapters, value.typename)

        // No field name is written for the section, so its fields follow __typename directly in
        // the same writer.
        SectionAdapter.b(
            writer = writer, customScalarAdapters = customScalarAdapters, value = value.legalInfo
        )
    }
}
