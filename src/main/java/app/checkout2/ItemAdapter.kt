package app.checkout2

import N2.b_2
import N2.d_2
import N2.o_2
import R2.f_2
import R2.g_2
import app.adapter.RegionScalarAdapter
import app.purchase.LegalItemType

object ItemAdapter: b_2<LegalInfo.LegalItem> {
  private val RESPONSE_NAMES: List<String> = listOf("type", "key", "data")

  override fun a(reader: f_2, customScalarAdapters: o_2):
      LegalInfo.LegalItem {
    var type: LegalItemType? = null
    var key: String? = null
    var data: LegalInfo.Data? = null
    while(true) {
      when (reader.B1(RESPONSE_NAMES)) {
        // type is read through RegionScalarAdapter and written back through it, so both sides must
        // use the same adapter.
        0 ->
            type = RegionScalarAdapter.a(reader, customScalarAdapters)
        1 -> key = d_2.a.a(reader, customScalarAdapters)
        // data itself is required, but the link inside it may still be null.
        2 -> data = d_2.d(TextLinkAdapter).a(reader, customScalarAdapters)
        else -> break
      }
    }
    // All three fields are required. A missing one throws here and, through SectionAdapter, aborts
    // the whole items list.
    return LegalInfo.LegalItem(
      type = type!!,
      key = key!!,
      data = data!!
    )
  }

  override fun b(
    writer: g_2,
    customScalarAdapters: o_2,
    value: LegalInfo.LegalItem,
  ) {
    writer.F0("type")
    RegionScalarAdapter.b(writer, customScalarAdapters, value.type)
    writer.F0("key")
    d_2.a.b(writer, customScalarAdapters, value.key)
    writer.F0("data")
    d_2.d(TextLinkAdapter).b(writer,
        customScalarAdapters, value.data)
  }
}
