package app.checkout2

import N2.b_2
import N2.d_2
import N2.o_2
import R2.f_2
import R2.g_2

object UrlAdapter: b_2<RichTextItem.LightUrl> {
  private val RESPONSE_NAMES: List<String> = listOf("url")

  override fun a(reader: f_2, customScalarAdapters: o_2):
      RichTextItem.LightUrl {
    var url: String? = null
    while(true) {
      when (reader.B1(RESPONSE_NAMES)) {
        0 -> url = d_2.a.a(reader, customScalarAdapters)
        else -> break
      }
    }
    // url is required, so an object without it throws at url!!.
    return RichTextItem.LightUrl(
      url = url!!
    )
  }

  override fun b(
    writer: g_2,
    customScalarAdapters: o_2,
    value: RichTextItem.LightUrl,
  ) {
    writer.F0("url")
    d_2.a.b(writer, customScalarAdapters, value.url)
  }
}
