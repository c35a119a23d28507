package app.checkout2

object ColorLocationAdapter : N2.b_2<ColorFields.Color2> {
  private val RESPONSE_NAMES = listOf("color", "location")

  override fun a(reader: R2.f_2, customScalarAdapters: N2.o_2): ColorFields.Color2 {
    var color: ColorFields.Color3? = null
    var location: Double? = null
    loop@ while (true)  {
      when (reader.B1(RESPONSE_NAMES)) {
        // Uses RgbaAdapter2, not RgbaAdapter, because radial stops hold Color3 rather than Color1.
        0 -> color = N2.d_2.c(RgbaAdapter2, false).a(reader, customScalarAdapters)
        1 -> location = N2.d_2.c.a(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // Both color and location are required; a missing one throws NullPointerException.
    return ColorFields.Color2(
      color = color!!,
      location = location!!
    )
  }

  override fun b(writer: R2.g_2, customScalarAdapters: N2.o_2, value: ColorFields.Color2) {
    writer.F0("color")
    N2.d_2.c(RgbaAdapter2, false).b(writer, customScalarAdapters, value.color)
    writer.F0("location")
    N2.d_2.c.b(writer, customScalarAdapters, value.location)
  }
}
