package app.adapter

import N2.D_2
import N2.b_2
import N2.d_2
import N2.o_2
import R2.f_2
import R2.g_2
import app.purchase.GeoTarget

object GeoTargetAdapter : b_2<GeoTarget> {

  /**
   * Reading always throws, so this adapter can only write.
   */
  override fun a(reader: f_2, customScalarAdapters: o_2): GeoTarget =
      throw IllegalStateException("Input type used in output position")

  override fun b(
      writer: g_2,
      customScalarAdapters: o_2,
      value: GeoTarget,
  ) {
    // Each field is written only when its value is a D_2.c_2. Otherwise the field name is left out
    // as well.
    if (value.coordinates is D_2.c_2) {
      writer.F0("coordinates")
      // coordinates and geoPinPosition use the same LocationAdapter wrapping.
      d_2.e(d_2.b(d_2.d(LocationAdapter)))
          .d(writer, customScalarAdapters, value.coordinates)
    }
    if (value.geoId is D_2.c_2) {
      writer.F0("geoId")
      d_2.e(d_2.k)
          .d(writer, customScalarAdapters, value.geoId)
    }
    if (value.geoPinPosition is D_2.c_2) {
      writer.F0("geoPinPosition")
      d_2.e(d_2.b(d_2.d(LocationAdapter)))
          .d(writer, customScalarAdapters, value.geoPinPosition)
    }
  }
}
