package app.checkout2

/**
 * Reads Color1, the stop colour of linear gradients.
 */
object RgbaAdapter : N2.b_2<ColorFields.Color1> {
  private val RESPONSE_NAMES = listOf("rgba")

  override fun a(reader: R2.f_2, customScalarAdapters: N2.o_2): ColorFields.Color1 {
    var rgba: String? = null
    loop@ while (true)  {
      when (reader.B1(RESPONSE_NAMES)) {
        0 -> rgba = N2.d_2.a.a(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // A response without rgba throws NullPointerException; no default colour is used.
    return ColorFields.Color1(
      rgba = rgba!!
    )
  }

  override fun b(writer: R2.g_2, customScalarAdapters: N2.o_2, value: ColorFields.Color1) {
    writer.F0("rgba")
    N2.d_2.a.b(writer, customScalarAdapters, value.rgba)
  }
}
