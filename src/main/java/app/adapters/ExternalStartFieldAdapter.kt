package app.adapters

import invoice.ExternalStartData
import N2.b_2
import N2.d_2
import N2.o_2
import R2.f_2
import R2.g_2

object ExternalStartFieldAdapter : b_2<ExternalStartData.ExternalStartField> {
    private val RESPONSE_FIELDS: List<String> = listOf("externalStart")
    /**
     * externalStart is required. If the loop ends without it, the !! throws NullPointerException.
     */
    override fun a(reader: f_2, customScalarAdapters: o_2): ExternalStartData.ExternalStartField {
        var externalStart: ExternalStartData.ExternalStartObject? = null
        while (true) {
            when (reader.B1(RESPONSE_FIELDS)) {
                // Reading and writing both wrap ExternalStartObjectAdapter in d_2.c(…, true).
                // Change them together.
                0 -> externalStart = d_2.c(ExternalStartObjectAdapter, true).a(reader, customScalarAdapters)
                else -> break
            }
        }
        return ExternalStartData.ExternalStartField(
        externalStart = externalStart!!,
        )
    }

    override fun b(writer: g_2, customScalarAdapters: o_2, value: ExternalStartData.ExternalStartField) {
        write(writer, customScalarAdapters, value)
    }
    fun write(writer: g_2, customScalarAdapters: o_2, value: ExternalStartData.ExternalStartField) {
        writer.F0("externalStart")
        d_2.c(ExternalStartObjectAdapter, true).b(writer, customScalarAdapters, value.externalStart)
    }
}
