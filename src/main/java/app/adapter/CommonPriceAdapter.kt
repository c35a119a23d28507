package app.adapter

import N2.D_2
import N2.b_2
import N2.d_2
import N2.o_2
import R2.f_2
import R2.g_2
import app.purchase.PurchasePlanInput

object CommonPriceAdapter : b_2<PurchasePlanInput> {

  /**
   * Reading is not supported and always throws.
   */
  override fun a(reader: f_2, customScalarAdapters: o_2): PurchasePlanInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun b(
      writer: g_2,
      customScalarAdapters: o_2,
      value: PurchasePlanInput,
  ) {
    // Period and price are always written, but quantity only when it is a D_2.c_2.
    writer.F0("commonPeriodDuration")
    d_2.g.b(writer, customScalarAdapters, value.commonPeriodDuration)

    writer.F0("commonPrice")
    // MoneyAdapter writes amount and then currency inside commonPrice.
    d_2.d(MoneyAdapter).b(writer, customScalarAdapters, value.commonPrice)

    if (value.quantity is D_2.c_2) {
      writer.F0("quantity")
      d_2.e(d_2.k)
          .d(writer, customScalarAdapters, value.quantity)
    }
  }
}
