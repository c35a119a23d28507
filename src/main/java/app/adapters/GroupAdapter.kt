package app.adapters

import invoice.CheckoutInput
import N2.b_2
import N2.d_2
import N2.o_2
import R2.f_2
import R2.g_2

object GroupAdapter : b_2<CheckoutInput.Group> {
    private val RESPONSE_FIELDS: List<String> = listOf("groupTitle", "groupButtons")

    /**
     * Any index from B1 other than 0 or 1 ends the loop. Both fields are required, and a missing
     * one throws NullPointerException at its !!.
     */
    override fun a(reader: f_2, customScalarAdapters: o_2): CheckoutInput.Group {
        var groupTitle: String? = null
        var groupButtons: List<String?>? = null
        while (true) {
            when (reader.B1(RESPONSE_FIELDS)) {
                0 -> groupTitle = d_2.a.a(reader, customScalarAdapters)
                // d_2.i reads each element, and elements may be null. Only the list itself is
                // required.
                1 -> groupButtons = d_2.a(d_2.i).a(reader, customScalarAdapters)
                else -> break
            }
        }
        return CheckoutInput.Group(
            groupTitle = groupTitle!!,
            groupButtons = groupButtons!!
        )
    }

    override fun b(writer: g_2, customScalarAdapters: o_2, value: CheckoutInput.Group) {
        write(writer, customScalarAdapters, value)
    }
    fun write(writer: g_2, customScalarAdapters: o_2, value: CheckoutInput.Group) {
        writer.F0("groupTitle")
        d_2.a.b(writer, customScalarAdapters, value.groupTitle)
        writer.F0("groupButtons")
        d_2.a(d_2.i).b(writer, customScalarAdapters, value.groupButtons)
    }
}
