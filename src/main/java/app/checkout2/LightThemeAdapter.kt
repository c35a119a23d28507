package app.checkout2

object LightThemeAdapter : N2.b_2<PaymentMethod.LightTheme> {
    private val RESPONSE_NAMES: List<String> = listOf("backgroundColor", "iconUrl", "textColor")

    override fun a(reader: R2.f_2, customScalarAdapters: N2.o_2): PaymentMethod.LightTheme {
        var backgroundColor: String? = null
        var iconUrl: String? = null
        var textColor: String? = null
        while (true) {
            // Branch indices follow RESPONSE_NAMES order, so reordering the list alone swaps
            // fields. Any other result ends the loop, and a repeated name keeps its last value.
            when (reader.B1(RESPONSE_NAMES)) {
                0 -> backgroundColor = N2.d_2.a.a(reader, customScalarAdapters)
                1 -> iconUrl = N2.d_2.a.a(reader, customScalarAdapters)
                2 -> textColor = N2.d_2.a.a(reader, customScalarAdapters)
                else -> break
            }
        }

        // All three fields are required. A missing one throws at its !!, so no partial theme is
        // returned.
        return PaymentMethod.LightTheme(backgroundColor!!, iconUrl!!, textColor!!)
    }

    override fun b(writer: R2.g_2, customScalarAdapters: N2.o_2, value: PaymentMethod.LightTheme) {
        // Fields are always written in list order, whatever order they were read in.
        writer.F0("backgroundColor")
        N2.d_2.a.b(writer, customScalarAdapters, value.backgroundColor)
        writer.F0("iconUrl")
        N2.d_2.a.b(writer, customScalarAdapters, value.iconUrl)
        writer.F0("textColor")
        N2.d_2.a.b(writer, customScalarAdapters, value.textColor)
    }

}
