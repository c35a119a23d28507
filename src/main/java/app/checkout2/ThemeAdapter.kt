package app.checkout2

import N2.b_2
import N2.d_2
import N2.o_2
import R2.f_2
import R2.g_2

object ThemeAdapter: b_2<RichTextItem.Image> {
  private val RESPONSE_NAMES: List<String> = listOf("light", "dark")

  override fun a(reader: f_2, customScalarAdapters: o_2):
      RichTextItem.Image {
    var light: RichTextItem.LightUrl? = null
    var dark: RichTextItem.DarkUrl? = null
    while(true) {
      when (reader.B1(RESPONSE_NAMES)) {
        0 ->
            light = d_2.d(UrlAdapter).a(reader, customScalarAdapters)
        // dark uses DarkUrlAdapter, not UrlAdapter. The writer pairs them the same way, so never
        // change one side alone.
        1 -> dark = d_2.d(DarkUrlAdapter).a(reader, customScalarAdapters)
        else -> break
      }
    }
    // Both variants are required, so a response with only light throws at dark!!.
    return RichTextItem.Image(
      light = light!!,
      dark = dark!!
    )
  }

  override fun b(
    writer: g_2,
    customScalarAdapters: o_2,
    value: RichTextItem.Image,
  ) {
    writer.F0("light")
    d_2.d(UrlAdapter).b(writer,
        customScalarAdapters, value.light)
    writer.F0("dark")
    d_2.d(DarkUrlAdapter).b(writer,
        customScalarAdapters, value.dark)
  }
}
