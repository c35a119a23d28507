package app.checkout2

import N2.b_2
import N2.d_2
import N2.o_2
import R2.f_2
import R2.g_2

object BackgroundTvAdapter: b_2<BackgroundTv> {
  private val RESPONSE_NAMES: List<String> = listOf("backgroundColor", "backgroundGradientsTv")

  override fun a(reader: f_2, customScalarAdapters: o_2): BackgroundTv {
    var backgroundColor: String? = null
    var backgroundGradientsTv: List<BackgroundTv.BackgroundGradientsTv?>? = null
    while(true) {
      when (reader.B1(RESPONSE_NAMES)) {
        0 -> backgroundColor = d_2.i.a(reader, customScalarAdapters)
        // The adapter nesting mirrors List<BackgroundGradientsTv?>?, where the list and each entry
        // may be null. Change it together with the type and the writer.
        1 -> backgroundGradientsTv =
            d_2.b(d_2.a(d_2.b(d_2.d(BackgroundGradientsTvAdapter)))).a(reader,
                customScalarAdapters)
        else -> break
      }
    }
    // There is no !! here, so an object with neither key yields BackgroundTv(null, null).
    return BackgroundTv(
      backgroundColor = backgroundColor,
      backgroundGradientsTv = backgroundGradientsTv
    )
  }

  override fun b(
    writer: g_2,
    customScalarAdapters: o_2,
    value: BackgroundTv,
  ) {
    writer.F0("backgroundColor")
    d_2.i.b(writer, customScalarAdapters,
        value.backgroundColor)
    // Both names are written even when their values are null.
    writer.F0("backgroundGradientsTv")
    d_2.b(d_2.a(d_2.b(d_2.d(BackgroundGradientsTvAdapter)))).b(writer,
        customScalarAdapters, value.backgroundGradientsTv)
  }
}
