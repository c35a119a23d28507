package app.adapter

import N2.b_2
import N2.o_2
import R2.f_2
import R2.g_2
import app.purchase.MailingAgreementStatus

object VersionScalarAdapter : b_2<MailingAgreementStatus> {

  /**
   * A null from the reader throws NullPointerException here, so lookup gets only non-null values.
   */
  override fun a(reader: f_2, customScalarAdapters: o_2) =
      MailingAgreementStatus.lookup(reader.P0()!!)

  override fun b(
      writer: g_2,
      customScalarAdapters: o_2,
      value: MailingAgreementStatus,
  ) {
    writer.W0(value.value)
  }
}
