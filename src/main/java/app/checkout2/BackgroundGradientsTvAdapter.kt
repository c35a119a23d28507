package app.checkout2

import N2.b_2
import N2.d_2
import N2.o_2
import R2.f_2
import R2.g_2
import app.adapter.IdScalarAdapter
import app.purchase.BackgroundGradientType

object BackgroundGradientsTvAdapter: b_2<BackgroundTv.BackgroundGradientsTv> {
  private val RESPONSE_NAMES: List<String> = listOf("angle", "colors", "relativeCenter",
      "relativeRadius", "type")

  override fun a(reader: f_2, customScalarAdapters: o_2):
      BackgroundTv.BackgroundGradientsTv {
    var angle: Double? = null
    var colors: List<BackgroundTv.Color?>? = null
    var relativeCenter: BackgroundTv.RelativeCenter? = null
    var relativeRadius: BackgroundTv.RelativeRadius? = null
    var type: BackgroundGradientType? = null
    while(true) {
      // Indices 0 to 4 follow RESPONSE_NAMES order. angle, colors and type must appear, while the
      // two relative fields may stay null.
      when (reader.B1(RESPONSE_NAMES)) {
        0 ->
            angle = d_2.c.a(reader, customScalarAdapters)
        // The list itself is required but its entries may be null, matching List<Color?>. The
        // writer uses the same adapter chain.
        1 -> colors =
            d_2.a(d_2.b(d_2.d(LocatedHexAdapter))).a(reader, customScalarAdapters)
        2 -> relativeCenter =
            d_2.b(d_2.d(PointAdapter)).a(reader, customScalarAdapters)
        3 -> relativeRadius =
            d_2.b(d_2.d(PositionAdapter2)).a(reader, customScalarAdapters)
        // type is converted by IdScalarAdapter in both directions.
        4 ->
            type = IdScalarAdapter.a(reader, customScalarAdapters)
        else -> break
      }
    }
    // A gradient with only relativeCenter and relativeRadius still throws here, since angle,
    // colors and type are required.
    return BackgroundTv.BackgroundGradientsTv(
      angle = angle!!,
      colors = colors!!,
      relativeCenter = relativeCenter,
      relativeRadius = relativeRadius,
      type = type!!
    )
  }

  override fun b(
    writer: g_2,
    customScalarAdapters: o_2,
    value: BackgroundTv.BackgroundGradientsTv,
  ) {
    writer.F0("angle")
    d_2.c.b(writer, customScalarAdapters, value.angle)
    writer.F0("colors")
    d_2.a(d_2.b(d_2.d(LocatedHexAdapter))).d(writer,
        customScalarAdapters, value.colors)
    writer.F0("relativeCenter")
    d_2.b(d_2.d(PointAdapter)).b(writer,
        customScalarAdapters, value.relativeCenter)
    writer.F0("relativeRadius")
    d_2.b(d_2.d(PositionAdapter2)).b(writer,
        customScalarAdapters, value.relativeRadius)
    writer.F0("type")
    IdScalarAdapter.b(writer, customScalarAdapters, value.type)
  }
}
