package app.checkout2

object AssetAdapter2 : N2.b_2<PaymentMethod.Asset> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun a(reader: R2.f_2, customScalarAdapters: N2.o_2): PaymentMethod.Asset {
        // __typename comes first; the fragment adapter reads the rest
        var typename: String? = null
        while (reader.B1(RESPONSE_NAMES) == 0) {
            typename = N2.d_2.a.a(reader, customScalarAdapters)
        }
        reader.e()
        val paymentButtonAsset = PaymentButtonAssetAdapter.a(reader, customScalarAdapters)

        // typename!! throws when the response had no __typename, so a Asset is never built with a
        // null typename.
        return PaymentMethod.Asset(
            typename = typename!!,
            paymentButtonAsset = paymentButtonAsset
        )
    }

    override fun b(writer: R2.g_2, customScalarAdapters: N2.o_2, value: PaymentMethod.Asset) {
        writer.F0("__typename")
        N2.d_2.a.b(writer, customScalarAdapters, value.typename)
        // The button asset gets no field name of its own; its fields are written right after
        // __typename.
        PaymentButtonAssetAdapter.b(writer, customScalarAdapters, value.paymentButtonAsset)
    }
}
