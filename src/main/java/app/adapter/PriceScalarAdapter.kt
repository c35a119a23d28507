package app.adapter

import N2.b_2
import N2.o_2
import R2.f_2
import R2.g_2
import app.purchase.PaymentGroupsValue

object PriceScalarAdapter : b_2<PaymentGroupsValue> {

  /**
   * A null from the reader throws NullPointerException and never reaches lookup.
   */
  override fun a(reader: f_2, customScalarAdapters: o_2) =
      PaymentGroupsValue.lookup(reader.P0()!!)

  override fun b(
      writer: g_2,
      customScalarAdapters: o_2,
      value: PaymentGroupsValue,
  ) {
    writer.W0(value.value)
  }
}
