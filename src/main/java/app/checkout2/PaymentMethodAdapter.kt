package app.checkout2

object PaymentMethodAdapter : N2.b_2<PaymentMethod> {
    /**
     * Indices 0 to 4 in the when below match this order; keep the list and the branches in step.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "title", "lightTheme", "darkTheme", "asset")

    override fun a(reader: R2.f_2, customScalarAdapters: N2.o_2): PaymentMethod {
        var id: String? = null
        var title: String? = null
        var lightTheme: PaymentMethod.LightTheme? = null
        var darkTheme: PaymentMethod.DarkTheme? = null
        var asset: PaymentMethod.Asset? = null

        while (true) {
            when (reader.B1(RESPONSE_NAMES)) {
                0 -> id = N2.d_2.a.a(reader, customScalarAdapters)
                1 -> title = N2.d_2.a.a(reader, customScalarAdapters)
                // The themes and the asset are read with the same wrapper arguments that b()
                // writes with; changing one side alone breaks a write-then-read round trip.
                2 -> lightTheme = N2.d_2.d(LightThemeAdapter, false, 1, null).a(reader, customScalarAdapters)
                3 -> darkTheme = N2.d_2.d(DarkThemeAdapter, false, 1, null).a(reader, customScalarAdapters)
                4 -> asset = N2.d_2.b(N2.d_2.c(AssetAdapter2, true)).a(reader, customScalarAdapters)
                else -> break
            }
        }
        // asset is the only field passed without !!, so it may stay null; the other four throw
        // when absent.
        return PaymentMethod(
            id = id!!,
            title = title!!,
            lightTheme = lightTheme!!,
            darkTheme = darkTheme!!,
            asset = asset
        )

    }

    override fun b(writer: R2.g_2, customScalarAdapters: N2.o_2, value: PaymentMethod) {
        writer.F0("id")
        N2.d_2.a.b(writer, customScalarAdapters, value.id)
        writer.F0("title")
        N2.d_2.a.b(writer, customScalarAdapters, value.title)
        writer.F0("lightTheme")
        N2.d_2.d(LightThemeAdapter, false, 1, null).b(writer, customScalarAdapters, value.lightTheme)
        writer.F0("darkTheme")
        N2.d_2.d(DarkThemeAdapter, false, 1, null).b(writer, customScalarAdapters, value.darkTheme)
        // The asset name is always written, with value.asset passed on even when it is null.
        writer.F0("asset")
        N2.d_2.b(N2.d_2.c(AssetAdapter2, true)).b(writer, customScalarAdapters, value.asset)
    }
}
