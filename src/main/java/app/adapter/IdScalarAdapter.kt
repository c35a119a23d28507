package app.adapter

import N2.b_2
import N2.o_2
import R2.f_2
import R2.g_2
import app.purchase.BackgroundGradientType

object IdScalarAdapter : b_2<BackgroundGradientType> {

  /**
   * Throws NullPointerException if the reader returns null, so lookup never sees null.
   */
  override fun a(reader: f_2, customScalarAdapters: o_2) =
      BackgroundGradientType.lookup(reader.P0()!!)

  override fun b(
      writer: g_2,
      customScalarAdapters: o_2,
      value: BackgroundGradientType,
  ) {
    writer.W0(value.value)
  }
}
