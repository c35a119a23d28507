package app.adapters

import invoice.FamilyStatus

object WebViewUrlAdapter : N2.b_2<FamilyStatus.FamilyLimit> {
  private val RESPONSE_NAMES = listOf("webViewUrl", "skipText")

  override fun a(reader: R2.f_2, customScalarAdapters: N2.o_2):
      FamilyStatus.FamilyLimit {
    var WebViewUrl: kotlin.String? = null
    var SkipText: kotlin.String? = null
    // Indices 0 and 1 map to webViewUrl and skipText in RESPONSE_NAMES order; anything else ends
    // the loop.
    while (true) {
      when (reader.B1(RESPONSE_NAMES)) {
        0 -> WebViewUrl =
            N2.d_2.a.a(reader, customScalarAdapters)
        1 -> SkipText =
            N2.d_2.a.a(reader, customScalarAdapters)
        else -> break
      }
    }
    // Both strings are required; a missing one throws NullPointerException.
    return FamilyStatus.FamilyLimit(
      webViewUrl = WebViewUrl!!,
      skipText = SkipText!!
    )
  }

  override fun b(
    writer: R2.g_2,
    customScalarAdapters: N2.o_2,
    `value`: FamilyStatus.FamilyLimit,
  ) {
    write(writer, customScalarAdapters, `value`)
  }

  fun write(
    writer: R2.g_2,
    customScalarAdapters: N2.o_2,
    `value`: FamilyStatus.FamilyLimit,
  ) {
    // Keys are written in the same order as RESPONSE_NAMES.
    writer.F0("webViewUrl")
    N2.d_2.a.b(writer, customScalarAdapters, `value`.webViewUrl)
    writer.F0("skipText")
    N2.d_2.a.b(writer, customScalarAdapters, `value`.skipText)
  }
}
