package app.checkout2

import N2.b_2
import N2.d_2
import N2.o_2
import R2.f_2
import R2.g_2

object BenefitTitleAdapter : b_2<VelvaNorBadge.BenefitTitle> {
    private val fieldNames = listOf("__typename")

    override fun a(
        reader: f_2,
        customScalarAdapters: o_2
    ): VelvaNorBadge.BenefitTitle {
        var `__typename`: String? = null
        while (true) {
            when (reader.B1(fieldNames)) {
                0 -> `__typename` = d_2.a.a(reader, customScalarAdapters)
                else -> break
            }
        }

        // Rewind so the fragment adapter reads the same object
        reader.e()
        // richText has no entry in fieldNames; it is built from the same object once __typename is
        // read.
        val _richText = RichTextAdapter.a(reader, customScalarAdapters)

        // __typename!! throws if the key was absent, even after richText was read.
        return VelvaNorBadge.BenefitTitle(
            richText = _richText,
            __typename = `__typename`!!
        )
    }

    override fun b(
        writer: g_2,
        customScalarAdapters: o_2,
        value: VelvaNorBadge.BenefitTitle
    ) {
        writer.F0("__typename")
        d_2.a.b(writer, customScalarAdapters, value.__typename)
        // richText is written after __typename with no key of its own, matching a().
        RichTextAdapter.b(writer, customScalarAdapters, value.richText)
    }
}
