package app.adapters

import invoice.CheckoutInput
import N2.b_2
import N2.d_2
import N2.o_2
import R2.f_2
import R2.g_2

object TypedFragmentAdapter2 : b_2<CheckoutInput.LegalTextData> {
    private val RESPONSE_FIELDS: List<String> = listOf("__typename")

    /**
     * The loop reads only __typename. RichTextAdapter then reads the rich-text fields from the
     * same reader after e(). A missing __typename throws at the !!.
     */
    override fun a(reader: f_2, customScalarAdapters: o_2): CheckoutInput.LegalTextData {
        var __typename: String? = null
        while (true) {
            when (reader.B1(RESPONSE_FIELDS)) {
                0 -> __typename = d_2.a.a(reader, customScalarAdapters)
                else -> break
            }
        }
        reader.e()
        val richText = app.checkout2.RichTextAdapter.a(reader, customScalarAdapters)
        return CheckoutInput.LegalTextData(
            typename = __typename!!,
            richText = richText
        )
    }

    override fun b(writer: g_2, customScalarAdapters: o_2, value: CheckoutInput.LegalTextData) {
        write(writer, customScalarAdapters, value)
    }
    fun write(writer: g_2, customScalarAdapters: o_2, value: CheckoutInput.LegalTextData) {
        writer.F0("__typename")
        d_2.a.b(writer, customScalarAdapters, value.typename)
        // No field name is written first, so the rich-text fields share the object with
        // __typename.
        app.checkout2.RichTextAdapter.write(writer, customScalarAdapters, value.richText)
    }
}
