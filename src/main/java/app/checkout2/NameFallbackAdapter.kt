package app.checkout2

object NameFallbackAdapter : N2.b_2<ColorFields.DesignColor> {
    /**
     * Each position in this list is the when index below: 0 is name and 1 is fallback.
     */
    private val RESPONSE_NAMES = listOf("name", "fallback")

    override fun a(reader: R2.f_2, customScalarAdapters: N2.o_2): ColorFields.DesignColor {
      var name: String? = null
      var fallback: ColorFields.FallbackColor? = null
      while (true) { 
        when (reader.B1(RESPONSE_NAMES)) {
          0 -> name = N2.d_2.a.a(reader, customScalarAdapters)
          1 -> fallback = N2.d_2.c(RgbaColorAdapter, false).a(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both fields are required. If either is absent, its !! throws NullPointerException.
      return ColorFields.DesignColor(
        name = name!!,
        fallback = fallback!!
      )
    }

    override fun b(writer: R2.g_2, customScalarAdapters: N2.o_2, value: ColorFields.DesignColor) {
      writer.F0("name")
      N2.d_2.a.b(writer, customScalarAdapters, value.name)
      writer.F0("fallback")
      N2.d_2.c(RgbaColorAdapter, false).b(writer, customScalarAdapters, value.fallback)
    }
  }
