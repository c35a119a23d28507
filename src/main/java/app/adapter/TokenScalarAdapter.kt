package app.adapter

import N2.b_2
import N2.o_2
import R2.f_2
import R2.g_2
import app.purchase.FamilyRestriction

object TokenScalarAdapter : b_2<FamilyRestriction> {

  /**
   * A null from the reader triggers NullPointerException through !!, before lookup runs.
   */
  override fun a(reader: f_2, customScalarAdapters: o_2) =
      FamilyRestriction.lookup(reader.P0()!!)

  override fun b(
      writer: g_2,
      customScalarAdapters: o_2,
      value: FamilyRestriction,
  ) {
    writer.W0(value.value)
  }
}
