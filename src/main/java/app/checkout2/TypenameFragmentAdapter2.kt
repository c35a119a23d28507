package app.checkout2

import N2.b_2
import N2.d_2
import N2.o_2
import R2.f_2
import R2.g_2

object TypenameFragmentAdapter2: b_2<RichTextItem.DarkColor> {
  private val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun a(reader: f_2, customScalarAdapters: o_2):
      RichTextItem.DarkColor {
    var typename: String? = null
    while(true) {
      when (reader.B1(RESPONSE_NAMES)) {
        0 -> typename = d_2.a.a(reader, customScalarAdapters)
        else -> break
      }
    }
    // Rewind so the fragment adapter reads the same object from its start
    reader.e()
    // The rewind happens first, so ColorFieldsAdapter sees every field the loop already consumed,
    // __typename included.
    val colorFields = ColorFieldsAdapter.a(reader, customScalarAdapters)
    // typename!! runs only after colorFields is parsed, so a missing __typename fails after the
    // fragment has been read.
    return RichTextItem.DarkColor(
      typename = typename!!,
      colorFields = colorFields
    )
  }

  override fun b(
    writer: g_2,
    customScalarAdapters: o_2,
    value: RichTextItem.DarkColor,
  ) {
    writer.F0("__typename")
    d_2.a.b(writer, customScalarAdapters, value.typename)
    // Fragment fields go into the same object right after __typename, not under a key of their
    // own.
    ColorFieldsAdapter.b(writer, customScalarAdapters, value.colorFields)
  }
}
