package app.checkout2

internal object PaymentButtonAssetAdapter : N2.b_2<PaymentButtonAsset> {
    /**
     * Branch 0 is badgeText and 1 is subtitleText. Keep this list and the when branches in the
     * same order.
     */
    private val RESPONSE_NAMES = listOf("badgeText", "subtitleText")

    override fun a(
        reader: R2.f_2,
        customScalarAdapters: N2.o_2,
    ): PaymentButtonAsset {
        var badgeText: PaymentButtonAsset.BadgeText? = null
        var subtitleText: PaymentButtonAsset.SubtitleText? = null
        ADAPTER@ while (true) {
            when (reader.B1(RESPONSE_NAMES)) {
                0 -> badgeText = N2.d_2.b(N2.d_2.c(BadgeTextAdapter, true)).a(reader, customScalarAdapters)
                1 -> subtitleText = N2.d_2.b(N2.d_2.c(SubtitleTextAdapter, true)).a(reader, customScalarAdapters)
                else -> break@ADAPTER
            }
        }
        // There is no !! here: either part stays null when its key is missing, and a repeated key
        // keeps the last value read.
        return PaymentButtonAsset(
            badgeText,
            subtitleText,
        )
    }

    override fun b(
        writer: R2.g_2,
        customScalarAdapters: N2.o_2,
        value: PaymentButtonAsset,
    ) {
        write(writer, customScalarAdapters, value)
    }

    /**
     * Each key is written with the same adapter chain used to read it.
     */
    fun write(
        writer: R2.g_2,
        customScalarAdapters: N2.o_2,
        value: PaymentButtonAsset,
    ) {
        writer.F0("badgeText")
        N2.d_2.b(N2.d_2.c(BadgeTextAdapter, true)).b(writer, customScalarAdapters, value.badgeText)

        writer.F0("subtitleText")
        N2.d_2.b(N2.d_2.c(SubtitleTextAdapter, true)).b(writer, customScalarAdapters, value.subtitleText)
    }
}
