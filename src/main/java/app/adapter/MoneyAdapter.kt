package app.adapter

import N2.b_2
import N2.d_2
import N2.o_2
import R2.f_2
import R2.g_2
import app.purchase.PriceIso4217Input

object MoneyAdapter : b_2<PriceIso4217Input> {

  /**
   * This adapter can only write, and reading always throws.
   */
  override fun a(reader: f_2, customScalarAdapters: o_2): PriceIso4217Input =
      throw IllegalStateException("Input type used in output position")

  override fun b(
      writer: g_2,
      customScalarAdapters: o_2,
      value: PriceIso4217Input,
  ) {
    // amount and currency are always written, amount first, each through a different adapter.
    writer.F0("amount")
    M2.a_2.a.d(writer, customScalarAdapters, value.amount)

    writer.F0("currency")
    d_2.g.b(writer, customScalarAdapters, value.currency)
  }
}
