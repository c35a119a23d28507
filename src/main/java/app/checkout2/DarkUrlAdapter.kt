package app.checkout2

import N2.b_2
import N2.d_2
import N2.o_2
import R2.f_2
import R2.g_2

object DarkUrlAdapter : b_2<RichTextItem.Dark1> {
    private val FIELD_NAMES = listOf(
        "url",
    )

    override fun a(reader: f_2, customScalarAdapters: o_2): RichTextItem.Dark1 {
        var url: String? = null

        // Any value other than 0 ends the loop, and fields not in FIELD_NAMES are never stored.
        while (true) {
            when (reader.B1(FIELD_NAMES)) {
                0 -> url = d_2
                    .a
                    .a(reader, customScalarAdapters)
                else -> break
            }
        }

        // If the payload had no url, !! throws a NullPointerException rather than returning an
        // empty Dark1.
        return RichTextItem.Dark1(
            url = url!!,
        )
    }

    override fun b(writer: g_2, customScalarAdapters: o_2, value: RichTextItem.Dark1) {
        writer.F0("url")
        d_2
            .a
            .b(writer, customScalarAdapters, value.url)
    }
}
