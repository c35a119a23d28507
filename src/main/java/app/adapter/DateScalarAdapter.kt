package app.adapter

import N2.b_2
import N2.o_2
import R2.f_2
import R2.g_2
import app.purchase.Date

object DateScalarAdapter : b_2<Date> {

  /**
   * A null from the reader throws NullPointerException before lookup is called.
   */
  override fun a(reader: f_2, customScalarAdapters: o_2) =
      Date.lookup(reader.P0()!!)

  override fun b(
      writer: g_2,
      customScalarAdapters: o_2,
      value: Date,
  ) {
    writer.W0(value.value)
  }
}
