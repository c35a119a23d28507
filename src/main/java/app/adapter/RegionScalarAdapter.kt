package app.adapter

import N2.b_2
import N2.o_2
import R2.f_2
import R2.g_2
import app.purchase.LegalItemType

object RegionScalarAdapter : b_2<LegalItemType> {

  /**
   * A null from the reader fails at !! and never reaches lookup.
   */
  override fun a(reader: f_2, customScalarAdapters: o_2) =
      LegalItemType.lookup(reader.P0()!!)

  override fun b(
      writer: g_2,
      customScalarAdapters: o_2,
      value: LegalItemType,
  ) {
    writer.W0(value.value)
  }
}
