package app.checkout2

import N2.b_2
import N2.d_2
import N2.o_2
import R2.f_2
import R2.g_2

object ColorAdapter : b_2<RichTextItem.Color> {
    private val FIELD_NAMES = listOf(
        "light",
        "dark",
    )

    override fun a(reader: f_2, customScalarAdapters: o_2): RichTextItem.Color {
        var light: RichTextItem.Light? = null
        var dark: RichTextItem.Dark? = null

        // Branch 0 must stay paired with "light" and branch 1 with "dark", following the order of
        // FIELD_NAMES.
        while (true) {
            when (reader.B1(FIELD_NAMES)) {
                0 -> light = d_2
                    .c(TypenameValueAdapter, true)
                    .a(reader, customScalarAdapters)
                1 -> dark = d_2
                    .c(FragmentAdapter, true)
                    .a(reader, customScalarAdapters)
                else -> break
            }
        }

        return RichTextItem.Color(
            light = light!!,
            dark = dark!!,
        )
    }

    /**
     * Each field is written with the same wrapped adapter used to read it, so a written Color
     * reads back the same. Change both sides together.
     */
    override fun b(writer: g_2, customScalarAdapters: o_2, value: RichTextItem.Color) {
        writer.F0("light")
        d_2
            .c(TypenameValueAdapter, true)
            .b(writer, customScalarAdapters, value.light)
        writer.F0("dark")
        d_2
            .c(FragmentAdapter, true)
            .b(writer, customScalarAdapters, value.dark)
    }
}
