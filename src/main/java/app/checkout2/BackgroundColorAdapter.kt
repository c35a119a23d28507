package app.checkout2

import N2.b_2
import N2.d_2
import N2.o_2
import R2.f_2
import R2.g_2

object BackgroundColorAdapter : b_2<VelvaNorBadge.BackgroundColor> {
    private val fieldNames = listOf("light", "dark")

    override fun a(
        reader: f_2,
        customScalarAdapters: o_2
    ): VelvaNorBadge.BackgroundColor {
        var light: VelvaNorBadge.Light? = null
        var dark: VelvaNorBadge.Dark? = null

        // Both colours are required; light goes through TypedNodeAdapter and dark through
        // DarkAdapter, so the branches are not interchangeable.
        loop@ while (true) {
            when (reader.B1(fieldNames)) {
                0 -> light = d_2.c(TypedNodeAdapter, true).a(reader, customScalarAdapters)
                1 -> dark = d_2.c(DarkAdapter, true).a(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // light!! and dark!! throw when either key was missing, so a half-filled background colour
        // is never built.
        return VelvaNorBadge.BackgroundColor(
            light = light!!,
            dark = dark!!
        )
    }

    override fun b(
        writer: g_2,
        customScalarAdapters: o_2,
        value: VelvaNorBadge.BackgroundColor
    ) {
        writer.F0("light")
        d_2.c(TypedNodeAdapter, true).b(writer, customScalarAdapters, value.light)
        writer.F0("dark")
        d_2.c(DarkAdapter, true).b(writer, customScalarAdapters, value.dark)
    }
}
