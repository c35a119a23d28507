package app.adapters

import invoice.MailingAds

object TextReferenceAdapter : N2.b_2<MailingAds.TextReference> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun a(reader: R2.f_2, customScalarAdapters: N2.o_2):
      MailingAds.TextReference {
    var DecoratedTextReferencePartHighlight: MailingAds.LinkText? = null
    var Typename: kotlin.String? = null
    while (true) {
      when (reader.B1(RESPONSE_NAMES)) {
        0 -> Typename =
            N2.d_2.a.a(reader, customScalarAdapters)
        else -> break
      }
    }
    // __typename must be present before the type check. Its absence throws IllegalStateException
    // rather than NullPointerException.
    if (Typename == null) {
      throw IllegalStateException("__typename was not found")
    }
    // The highlight fields are only read when the typename matches that type.
    if (N2.k_2.a(N2.k_2.c("DecoratedTextReferencePartHighlight"),
        customScalarAdapters.f().b(), Typename, customScalarAdapters.f(), null)) {
      reader.e()
      // Once the typename matches, LinkTextAdapter requires name, text and url.
      DecoratedTextReferencePartHighlight = LinkTextAdapter.a(reader, customScalarAdapters)
    }
    // For any other typename, highlight stays null.
    return MailingAds.TextReference(
      typename = Typename,
      highlight = DecoratedTextReferencePartHighlight
    )
  }

  override fun b(
    writer: R2.g_2,
    customScalarAdapters: N2.o_2,
    `value`: MailingAds.TextReference,
  ) {
    write(writer, customScalarAdapters, `value`)
  }

  fun write(
    writer: R2.g_2,
    customScalarAdapters: N2.o_2,
    `value`: MailingAds.TextReference,
  ) {
    writer.F0("__typename")
    N2.d_2.a.b(writer, customScalarAdapters, `value`.typename)
    // highlight is written with no key of its own, so its name, text and url follow __typename
    // directly.
    if (`value`.highlight != null) {
      LinkTextAdapter.write(writer, customScalarAdapters, `value`.highlight)
    }
  }
}
