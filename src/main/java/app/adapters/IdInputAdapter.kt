package app.adapters

import invoice.InvoiceQuery

object IdInputAdapter : N2.b_2<InvoiceQuery> {
  /**
   * Write-only: reading always throws IllegalStateException.
   */
  override fun a(reader: R2.f_2, customScalarAdapters: N2.o_2):
      InvoiceQuery = throw IllegalStateException("Input type used in output position")

  override fun b(
    writer: R2.g_2,
    customScalarAdapters: N2.o_2,
    `value`: InvoiceQuery,
  ) {
    write(writer, customScalarAdapters, `value`)
  }

  fun write(
    writer: R2.g_2,
    customScalarAdapters: N2.o_2,
    `value`: InvoiceQuery,
  ) {
    // id is the only key written.
    writer.F0("id")
    N2.d_2.a.b(writer, customScalarAdapters, value.id)
  }
}
