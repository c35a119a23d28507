package app.adapter

import N2.D_2
import N2.b_2
import N2.d_2
import N2.o_2
import R2.f_2
import R2.g_2
import app.purchase.StoreOffersDataV2Input

object StoreOffersAdapter : b_2<StoreOffersDataV2Input> {

  override fun a(reader: f_2, customScalarAdapters: o_2): StoreOffersDataV2Input =
      throw IllegalStateException("Input type used in output position")

  override fun b(
      writer: g_2,
      customScalarAdapters: o_2,
      value: StoreOffersDataV2Input,
  ) {
    // inAppPurchases is left out entirely unless it is a D_2.c_2. OrderAdapter writes each order.
    if (value.inAppPurchases is D_2.c_2) {
      writer.F0("inAppPurchases")
      d_2.e(
              d_2.b(
                  d_2.a(
                      d_2.b(d_2.d(OrderAdapter)))))
          .d(writer, customScalarAdapters, value.inAppPurchases)
    }

    // storeOffers is always written after inAppPurchases, through OfferAdapter.
    writer.F0("storeOffers")
    d_2.a(d_2.b(d_2.d(OfferAdapter)))
        .d(writer, customScalarAdapters, value.storeOffers)
  }
}
