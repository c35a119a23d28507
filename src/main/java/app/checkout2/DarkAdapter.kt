package app.checkout2

import N2.b_2
import N2.d_2
import N2.o_2
import R2.f_2
import R2.g_2

object DarkAdapter : b_2<VelvaNorBadge.Dark> {
    private val fieldNames = listOf("__typename")

    override fun a(
        reader: f_2,
        customScalarAdapters: o_2
    ): VelvaNorBadge.Dark {
        var `__typename`: String? = null
        while (true) {
            when (reader.B1(fieldNames)) {
                0 -> `__typename` = d_2.a.a(reader, customScalarAdapters)
                else -> break
            }
        }

        // Rewind so the fragment adapter reads the same object
        reader.e()
        // colorFields has no entry in fieldNames; ColorFieldsAdapter reads it from the same object
        // after __typename.
        val _colorFields = ColorFieldsAdapter.a(reader, customScalarAdapters)

        // __typename!! throws if the key was absent.
        return VelvaNorBadge.Dark(
            colorFields = _colorFields,
            __typename = `__typename`!!
        )
    }

    override fun b(
        writer: g_2,
        customScalarAdapters: o_2,
        value: VelvaNorBadge.Dark
    ) {
        writer.F0("__typename")
        d_2.a.b(writer, customScalarAdapters, value.__typename)
        // colorFields is written with no key of its own, right after __typename, mirroring a().
        ColorFieldsAdapter.b(writer, customScalarAdapters, value.colorFields)
    }
}
