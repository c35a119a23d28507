package app.checkout2

object TypenameAdapter : N2.b_2<OfferIntroUntilPlan.OfferIntroUntilPlanPrice> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun a(reader: R2.f_2, customScalarAdapters: N2.o_2): OfferIntroUntilPlan.OfferIntroUntilPlanPrice {
    var __typename: String? = null
    loop@ while (true)  {
      when (reader.B1(RESPONSE_NAMES)) {
        0 -> __typename = N2.d_2.a.a(reader, customScalarAdapters)
        else -> break@loop
      }
    }

    // Rewind so the fragment adapter reads the same object again
    reader.e()

    // Price fields are parsed from the object already scanned for __typename; without the rewind
    // they would be skipped.
    val onOfferFixedPrice = OfferPriceAdapter.a(reader, customScalarAdapters)

    return OfferIntroUntilPlan.OfferIntroUntilPlanPrice(
      __typename = __typename!!,
      offerPrice = onOfferFixedPrice
    )
  }

  override fun b(writer: R2.g_2, customScalarAdapters: N2.o_2, value: OfferIntroUntilPlan.OfferIntroUntilPlanPrice) {
    writer.F0("__typename")
    N2.d_2.a.b(writer, customScalarAdapters, value.__typename)
    // No key precedes the fragment, so its fields are written inline beside __typename.
    OfferPriceAdapter.b(writer, customScalarAdapters, value.offerPrice)
  }
}
