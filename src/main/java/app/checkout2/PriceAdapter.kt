package app.checkout2

object PriceAdapter : N2.b_2<OfferIntroUntilPlan> {
  private val RESPONSE_NAMES = listOf("price", "until")

  override fun a(reader: R2.f_2, customScalarAdapters: N2.o_2): OfferIntroUntilPlan {
    var price: OfferIntroUntilPlan.OfferIntroUntilPlanPrice? = null
    var until: Any? = null
    // Branch numbers follow RESPONSE_NAMES order, so reordering that list without renumbering
    // swaps the fields.
    loop@ while (true)  {
      when (reader.B1(RESPONSE_NAMES)) {
        0 -> price = N2.d_2.c(TypenameAdapter, true).a(reader, customScalarAdapters)
        1 -> until = N2.d_2.g.a(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // Either field left unset throws NullPointerException here.
    return OfferIntroUntilPlan(
      price = price!!,
      until = until!!
    )
  }

  override fun b(writer: R2.g_2, customScalarAdapters: N2.o_2, value: OfferIntroUntilPlan) {
    writer.F0("price")
    N2.d_2.c(TypenameAdapter, true).b(writer, customScalarAdapters, value.price)
    writer.F0("until")
    N2.d_2.g.b(writer, customScalarAdapters, value.until)
  }
}
