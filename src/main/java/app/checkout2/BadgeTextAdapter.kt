package app.checkout2

internal object BadgeTextAdapter : N2.b_2<PaymentButtonAsset.BadgeText> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun a(
        reader: R2.f_2,
        customScalarAdapters: N2.o_2,
    ): PaymentButtonAsset.BadgeText {
        var typename: String? = null
        // Only __typename is read here. The loop stops at the first other key, and a repeated
        // __typename keeps the last value.
        while (reader.B1(RESPONSE_NAMES) == 0) {
            typename = N2.d_2.a.a(reader, customScalarAdapters)
        }
        // Rewind so the rich text fragment reads the same object from the start.
        reader.e()
        val richText = RichTextAdapter.a(reader, customScalarAdapters)
        // Throws NullPointerException if no __typename was read before the loop stopped.
        return PaymentButtonAsset.BadgeText(
            typename!!,
            richText,
        )
    }

    override fun b(
        writer: R2.g_2,
        customScalarAdapters: N2.o_2,
        value: PaymentButtonAsset.BadgeText,
    ) {
        write(writer, customScalarAdapters, value)
    }

    fun write(
        writer: R2.g_2,
        customScalarAdapters: N2.o_2,
        value: PaymentButtonAsset.BadgeText,
    ) {
        writer.F0("__typename")
        N2.d_2.a.b(writer, customScalarAdapters, value.__typename)
        // Rich text fields go into the same object without a key of their own, matching the
        // rewound read.
        RichTextAdapter.writeValue(writer, customScalarAdapters, value.richText)
    }
}
