package app.adapter

import N2.b_2
import N2.o_2
import R2.f_2
import R2.g_2
import app.purchase.Platform

object PlanScalarAdapter : b_2<Platform> {

  /**
   * Uses byRawValue and rawValue instead of lookup and value. Null input throws.
   */
  override fun a(reader: f_2, customScalarAdapters: o_2) =
      Platform.byRawValue(reader.P0()!!)

  override fun b(
      writer: g_2,
      customScalarAdapters: o_2,
      value: Platform,
  ) {
    writer.W0(value.rawValue)
  }
}
