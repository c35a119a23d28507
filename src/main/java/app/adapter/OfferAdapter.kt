package app.adapter

import N2.b_2
import N2.d_2
import N2.o_2
import R2.f_2
import R2.g_2
import app.purchase.OfferNameScalar
import app.purchase.StoreOfferV2Input

object OfferAdapter : b_2<StoreOfferV2Input> {

  override fun a(reader: f_2, customScalarAdapters: o_2): StoreOfferV2Input =
      throw IllegalStateException("Input type used in output position")

  override fun b(
      writer: g_2,
      customScalarAdapters: o_2,
      value: StoreOfferV2Input,
  ) {
    writer.F0("offerName")
    // offerName goes through whatever adapter customScalarAdapters returns for
    // OfferNameScalar.scalarType.
    customScalarAdapters.h(OfferNameScalar.scalarType).b(writer, customScalarAdapters, value.offerName)

    writer.F0("purchasePlans")
    // CommonPriceAdapter writes each purchase plan.
    d_2.a(d_2.b(d_2.d(CommonPriceAdapter)))
        .d(writer, customScalarAdapters, value.purchasePlans)
  }
}
