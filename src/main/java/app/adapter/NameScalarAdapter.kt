package app.adapter

import N2.b_2
import N2.o_2
import R2.f_2
import R2.g_2
import app.purchase.OfferStructureType

object NameScalarAdapter : b_2<OfferStructureType> {

  /**
   * The non-null assertion throws on null input, so lookup never receives null.
   */
  override fun a(reader: f_2, customScalarAdapters: o_2) =
      OfferStructureType.lookup(reader.P0()!!)

  override fun b(
      writer: g_2,
      customScalarAdapters: o_2,
      value: OfferStructureType,
  ) {
    writer.W0(value.value)
  }
}
