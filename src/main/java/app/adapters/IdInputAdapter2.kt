package app.adapters

import invoice.ExternalStartData
import N2.b_2
import N2.d_2
import N2.o_2
import R2.f_2
import R2.g_2

object IdInputAdapter2 : b_2<ExternalStartData> {
    /**
     * This adapter is write-only, and reading always throws IllegalStateException.
     */
    override fun a(reader: f_2, customScalarAdapters: o_2): ExternalStartData {
        throw IllegalStateException("Input type used in output position")
    }

    override fun b(writer: g_2, customScalarAdapters: o_2, value: ExternalStartData) {
        write(writer, customScalarAdapters, value)
    }
    /**
     * Writes a single field, id, and nothing else from the value.
     */
    fun write(writer: g_2, customScalarAdapters: o_2, value: ExternalStartData) {
        writer.F0("id")
        d_2.a.b(writer, customScalarAdapters, value.id)
    }
}
