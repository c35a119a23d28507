package app.adapter

import N2.b_2
import N2.o_2
import R2.f_2
import R2.g_2
import app.purchase.ChangeAgreementStatus

object CodeScalarAdapter : b_2<ChangeAgreementStatus> {

  /**
   * A null from the reader throws NullPointerException here instead of reaching lookup.
   */
  override fun a(reader: f_2, customScalarAdapters: o_2) =
      ChangeAgreementStatus.lookup(reader.P0()!!)

  override fun b(
      writer: g_2,
      customScalarAdapters: o_2,
      value: ChangeAgreementStatus,
  ) {
    writer.W0(value.value)
  }
}
