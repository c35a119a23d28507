package app.adapter

import N2.b_2
import N2.d_2
import N2.o_2
import R2.f_2
import R2.g_2
import app.purchase.Location

object LocationAdapter : b_2<Location> {

  /**
   * Only writing is supported, and reading this type always throws IllegalStateException.
   */
  override fun a(reader: f_2, customScalarAdapters: o_2): Location =
      throw IllegalStateException("Input type used in output position")

  override fun b(
      writer: g_2,
      customScalarAdapters: o_2,
      value: Location,
  ) {
    // All three fields are written every time, in this fixed order.
    writer.F0("accuracy")
    d_2.c.b(writer, customScalarAdapters, value.accuracy)

    writer.F0("latitude")
    d_2.c.b(writer, customScalarAdapters, value.latitude)

    writer.F0("longitude")
    d_2.c.b(writer, customScalarAdapters, value.longitude)
  }
}
