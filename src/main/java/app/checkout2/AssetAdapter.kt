package app.checkout2

internal object AssetAdapter : N2.b_2<TypedFragmentValue.Asset> {
    /**
     * The reader's branch numbers follow this order. If you reorder the list, reorder the when
     * branches too.
     */
    private val RESPONSE_NAMES = listOf("buttonText", "buttonTextWithDetails", "subscriptionName")

    override fun a(
        reader: R2.f_2,
        customScalarAdapters: N2.o_2,
    ): TypedFragmentValue.Asset {
        var buttonText: String? = null
        var buttonTextWithDetails: String? = null
        var subscriptionName: String? = null
        // A repeated key overwrites its earlier value. Any result outside 0..2 ends the loop.
        ADAPTER@ while (true) {
            when (reader.B1(RESPONSE_NAMES)) {
                0 -> buttonText = N2.d_2.a.a(reader, customScalarAdapters)
                1 -> buttonTextWithDetails = N2.d_2.a.a(reader, customScalarAdapters)
                2 -> subscriptionName = N2.d_2.a.a(reader, customScalarAdapters)
                else -> break@ADAPTER
            }
        }
        // All three fields are required. A key that was never read leaves its variable null, and
        // !! then throws NullPointerException.
        return TypedFragmentValue.Asset(
            buttonText!!,
            buttonTextWithDetails!!,
            subscriptionName!!,
        )
    }

    override fun b(
        writer: R2.g_2,
        customScalarAdapters: N2.o_2,
        value: TypedFragmentValue.Asset,
    ) {
        write(writer, customScalarAdapters, value)
    }

    fun write(
        writer: R2.g_2,
        customScalarAdapters: N2.o_2,
        value: TypedFragmentValue.Asset,
    ) {
        writer.F0("buttonText")
        N2.d_2.a.b(writer, customScalarAdapters, value.buttonText)

        writer.F0("buttonTextWithDetails")
        N2.d_2.a.b(writer, customScalarAdapters, value.buttonTextWithDetails)

        writer.F0("subscriptionName")
        N2.d_2.a.b(writer, customScalarAdapters, value.subscriptionName)
    }
}
