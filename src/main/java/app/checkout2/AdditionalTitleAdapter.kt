package app.checkout2

import N2.b_2
import N2.d_2
import N2.o_2
import R2.f_2
import R2.g_2

object AdditionalTitleAdapter : b_2<VelvaNorBadge.AdditionalTitle> {
    private val fieldNames = listOf("__typename")

    override fun a(
        reader: f_2,
        customScalarAdapters: o_2
    ): VelvaNorBadge.AdditionalTitle {
        var `__typename`: String? = null

        // Only __typename is taken in this loop; richText has no entry in fieldNames and is read
        // afterwards from the same object.
        while (true) {
            when (reader.B1(fieldNames)) {
                0 -> `__typename` = d_2.a.a(reader, customScalarAdapters)
                else -> break
            }
        }

        // Rewind so the fragment adapter reads the same object
        reader.e()
        val _richText = RichTextAdapter.a(reader, customScalarAdapters)

        return VelvaNorBadge.AdditionalTitle(
            richText = _richText,
            __typename = `__typename`!!
        )
    }

    override fun b(
        writer: g_2,
        customScalarAdapters: o_2,
        value: VelvaNorBadge.AdditionalTitle
    ) {
        writer.F0("__typename")
        d_2.a.b(writer, customScalarAdapters, value.__typename)
        // richText is written right after __typename with no key of its own, in the order a()
        // reads them.
        RichTextAdapter.b(writer, customScalarAdapters, value.richText)
    }
}
