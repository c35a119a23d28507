package app.adapter

import N2.b_2
import N2.d_2
import N2.o_2
import R2.f_2
import R2.g_2
import app.purchase.Order

object OrderAdapter : b_2<Order> {

  /**
   * Reading always throws, so this adapter can only write.
   */
  override fun a(reader: f_2, customScalarAdapters: o_2): Order =
      throw IllegalStateException("Input type used in output position")

  override fun b(
      writer: g_2,
      customScalarAdapters: o_2,
      value: Order,
  ) {
    // orderId is always written, with no condition.
    writer.F0("orderId")
    d_2.a.b(writer, customScalarAdapters, value.orderId)
  }
}
