package app.checkout2

import N2.b_2
import N2.d_2
import N2.o_2
import R2.f_2
import R2.g_2

object SectionAdapter: b_2<LegalInfo> {
  private val RESPONSE_NAMES: List<String> = listOf("text", "items")

  override fun a(reader: f_2, customScalarAdapters: o_2): LegalInfo {
    var text: String? = null
    var items: List<LegalInfo.LegalItem>? = null
    while(true) {
      when (reader.B1(RESPONSE_NAMES)) {
        0 -> text = d_2.a.a(reader, customScalarAdapters)
        // Items are non-null. One item missing type, key or data throws, and no LegalInfo is
        // returned.
        1 -> items =
            d_2.a(d_2.d(ItemAdapter)).a(reader, customScalarAdapters)
        else -> break
      }
    }
    // An empty items list is accepted. Only an absent one throws.
    return LegalInfo(
      text = text!!,
      items = items!!
    )
  }

  override fun b(
    writer: g_2,
    customScalarAdapters: o_2,
    value: LegalInfo,
  ) {
    writer.F0("text")
    d_2.a.b(writer, customScalarAdapters, value.text)
    writer.F0("items")
    d_2.a(d_2.d(ItemAdapter)).d(writer,
        customScalarAdapters, value.items)
  }
}
