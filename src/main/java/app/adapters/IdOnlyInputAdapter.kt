package app.adapters

import invoice.UserData
import N2.b_2
import N2.d_2
import N2.o_2
import R2.f_2
import R2.g_2

object IdOnlyInputAdapter : b_2<UserData> {
    /**
     * This adapter is write-only, and decoding always throws IllegalStateException.
     */
    override fun a(reader: f_2, customScalarAdapters: o_2): UserData {
        throw IllegalStateException("Input type used in output position")
    }

    override fun b(writer: g_2, customScalarAdapters: o_2, value: UserData) {
        write(writer, customScalarAdapters, value)
    }
    /**
     * Writes only the id of the UserData value.
     */
    fun write(writer: g_2, customScalarAdapters: o_2, value: UserData) {
        writer.F0("id")
        d_2.a.b(writer, customScalarAdapters, value.id)
    }
}
