package app.checkout2

object RgbaColorAdapter : N2.b_2<ColorFields.FallbackColor> {
    private val RESPONSE_NAMES = listOf("rgba")

    /**
     * Only rgba is mapped, and the loop stops at any other result. If rgba is absent, the !! below
     * throws NullPointerException.
     */
    override fun a(reader: R2.f_2, customScalarAdapters: N2.o_2): ColorFields.FallbackColor {
      var rgba: String? = null
      while (true) { 
        when (reader.B1(RESPONSE_NAMES)) {
          0 -> rgba = N2.d_2.a.a(reader, customScalarAdapters)
          else -> break
        }
      }
      return ColorFields.FallbackColor(
        rgba = rgba!!
      )
    }

    override fun b(writer: R2.g_2, customScalarAdapters: N2.o_2, value: ColorFields.FallbackColor) {
      writer.F0("rgba")
      N2.d_2.a.b(writer, customScalarAdapters, value.rgba)
    }
  }
