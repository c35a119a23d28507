package app.adapters

import invoice.MailingAds

object LinkTextAdapter : N2.b_2<MailingAds.LinkText> {
  private val RESPONSE_NAMES = listOf("name", "text", "url")

  override fun a(reader: R2.f_2, customScalarAdapters: N2.o_2):
      MailingAds.LinkText {
    var Name: kotlin.String? = null
    var Text: kotlin.String? = null
    var Url: kotlin.String? = null
    // Fields may arrive in any order; each index sets its own local.
    while (true) {
      when (reader.B1(RESPONSE_NAMES)) {
        0 -> Name =
            N2.d_2.a.a(reader, customScalarAdapters)
        1 -> Text =
            N2.d_2.a.a(reader, customScalarAdapters)
        2 -> Url =
            N2.d_2.a.a(reader, customScalarAdapters)
        else -> break
      }
    }
    // name, text and url are all required; a missing one throws NullPointerException.
    return MailingAds.LinkText(
      name = Name!!,
      text = Text!!,
      url = Url!!
    )
  }

  override fun b(
    writer: R2.g_2,
    customScalarAdapters: N2.o_2,
    `value`: MailingAds.LinkText,
  ) {
    write(writer, customScalarAdapters, `value`)
  }

  fun write(
    writer: R2.g_2,
    customScalarAdapters: N2.o_2,
    `value`: MailingAds.LinkText,
  ) {
    // Keys are written in RESPONSE_NAMES order.
    writer.F0("name")
    N2.d_2.a.b(writer, customScalarAdapters, `value`.name)
    writer.F0("text")
    N2.d_2.a.b(writer, customScalarAdapters, `value`.text)
    writer.F0("url")
    N2.d_2.a.b(writer, customScalarAdapters, `value`.url)
  }
}
