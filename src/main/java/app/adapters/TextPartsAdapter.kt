package app.adapters

import invoice.MailingAds

object TextPartsAdapter : N2.b_2<MailingAds.TextParts> {
  private val RESPONSE_NAMES = listOf("text", "parts")

  override fun a(reader: R2.f_2, customScalarAdapters: N2.o_2):
      MailingAds.TextParts {
    var Text: kotlin.String? = null
    // The list itself is required, but its elements may be null.
    var Parts: kotlin.collections.List<MailingAds.TextReference?>? = null
    while (true) {
      when (reader.B1(RESPONSE_NAMES)) {
        0 -> Text =
            N2.d_2.a.a(reader, customScalarAdapters)
        // Each non-null element goes through TextReferenceAdapter, so it must carry __typename.
        1 -> Parts =
            N2.d_2.a(N2.d_2.b(N2.d_2.c(TextReferenceAdapter,
                true))).a(reader, customScalarAdapters)
        else -> break
      }
    }
    // text and parts are required; either one missing throws NullPointerException.
    return MailingAds.TextParts(
      text = Text!!,
      parts = Parts!!
    )
  }

  override fun b(
    writer: R2.g_2,
    customScalarAdapters: N2.o_2,
    `value`: MailingAds.TextParts,
  ) {
    write(writer, customScalarAdapters, `value`)
  }

  fun write(
    writer: R2.g_2,
    customScalarAdapters: N2.o_2,
    `value`: MailingAds.TextParts,
  ) {
    writer.F0("text")
    N2.d_2.a.b(writer, customScalarAdapters, `value`.text)
    writer.F0("parts")
    // Write uses the same wrapper chain as read.
    N2.d_2.a(N2.d_2.b(N2.d_2.c(TextReferenceAdapter,
        true))).d(writer, customScalarAdapters, `value`.parts)
  }
}
