package app.adapter

import N2.b_2
import N2.o_2
import R2.f_2
import R2.g_2
import app.purchase.InvoiceStatus

object TimeScalarAdapter : b_2<InvoiceStatus> {

  /**
   * The !! throws NullPointerException on null, so lookup only gets non-null values.
   */
  override fun a(reader: f_2, customScalarAdapters: o_2) =
      InvoiceStatus.lookup(reader.P0()!!)

  override fun b(
      writer: g_2,
      customScalarAdapters: o_2,
      value: InvoiceStatus,
  ) {
    writer.W0(value.value)
  }
}
