package app.checkout2

object TextAdapter2 : N2.b_2<RichTextItem.CheckoutTitleStrikeItem> {
   private val RESPONSE_NAMES = listOf("text")

    override fun a(reader: R2.f_2, customScalarAdapters: N2.o_2): RichTextItem.CheckoutTitleStrikeItem {
        var text: String? = null
        // Only index 0 is read; the loop ends at the first other result.
        loop@ while (true)  {
            when (reader.B1(RESPONSE_NAMES)) {
                0 -> text = N2.d_2.a.a(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Without text this throws NullPointerException.
        return RichTextItem.CheckoutTitleStrikeItem(
            text = text!!
        )
    }

    override fun b(writer: R2.g_2, customScalarAdapters: N2.o_2, value: RichTextItem.CheckoutTitleStrikeItem) {
        writer.F0("text")
        N2.d_2.a.b(writer, customScalarAdapters, value.text)
    }
}
