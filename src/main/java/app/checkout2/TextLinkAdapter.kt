package app.checkout2

import N2.b_2
import N2.d_2
import N2.o_2
import R2.f_2
import R2.g_2
import app.purchase.UrlScalar

object TextLinkAdapter: b_2<LegalInfo.Data> {
  private val RESPONSE_NAMES: List<String> = listOf("text", "link")

  override fun a(reader: f_2, customScalarAdapters: o_2):
      LegalInfo.Data {
    var text: String? = null
    // link gets no !! below, so a response without it still builds Data with a null link.
    var link: String? = null
    while(true) {
      when (reader.B1(RESPONSE_NAMES)) {
        0 -> text = d_2.a.a(reader, customScalarAdapters)
        // The adapter comes from UrlScalar.scalarType in customScalarAdapters. The writer uses the
        // same lookup, so keep both sides in step.
        1 -> link = d_2.b(customScalarAdapters.h<String>(UrlScalar.scalarType)).a(reader,
            customScalarAdapters)
        else -> break
      }
    }
    return LegalInfo.Data(
      text = text!!,
      link = link
    )
  }

  override fun b(
    writer: g_2,
    customScalarAdapters: o_2,
    value: LegalInfo.Data,
  ) {
    writer.F0("text")
    d_2.a.b(writer, customScalarAdapters, value.text)
    writer.F0("link")
    d_2.b(customScalarAdapters.h<String>(UrlScalar.scalarType)).b(writer,
        customScalarAdapters, value.link)
  }
}
