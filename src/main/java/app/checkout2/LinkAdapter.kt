package app.checkout2

object LinkAdapter : N2.b_2<RichTextItem.CheckoutTitleLinkItem> {
   private val RESPONSE_NAMES = listOf("text", "url")

    override fun a(reader: R2.f_2, customScalarAdapters: N2.o_2): RichTextItem.CheckoutTitleLinkItem {
        var text: String? = null
        var url: String? = null
        // Branch 0 reads text and 1 reads url, matching RESPONSE_NAMES; a repeated key overwrites
        // the earlier value.
        loop@ while (true)  {
            when (reader.B1(RESPONSE_NAMES)) {
                0 -> text = N2.d_2.a.a(reader, customScalarAdapters)
                1 -> url = N2.d_2.a.a(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // A missing text or url throws NullPointerException instead of returning a partial item.
        return RichTextItem.CheckoutTitleLinkItem(
            text = text!!,
            url = url!!
        )
    }

    override fun b(writer: R2.g_2, customScalarAdapters: N2.o_2, value: RichTextItem.CheckoutTitleLinkItem) {
        writer.F0("text")
        N2.d_2.a.b(writer, customScalarAdapters, value.text)
        writer.F0("url")
        N2.d_2.a.b(writer, customScalarAdapters, value.url)
    }
}
