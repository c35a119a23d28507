package app.adapters

import invoice.InvoiceQuery

object ExternalInvoiceAdapter : N2.b_2<InvoiceQuery.InvoiceData> {
  private val RESPONSE_NAMES = listOf("externalInvoice")

  override fun a(reader: R2.f_2, customScalarAdapters: N2.o_2): InvoiceQuery.InvoiceData {
    var `ExternalInvoice`: InvoiceQuery.ExternalInvoice? = null
    while (true) {
      when (reader.B1(RESPONSE_NAMES)) {
        // The extra true argument is passed the same way in write; the two calls must stay
        // matched.
        0 -> `ExternalInvoice` =
            N2.d_2.c(ExternalInvoiceItemAdapter, true).a(reader, customScalarAdapters)
        else -> break
      }
    }
    // externalInvoice is required; if it was never read, the !! throws NullPointerException.
    return InvoiceQuery.InvoiceData(
      externalInvoice = `ExternalInvoice`!!
    )
  }

  override fun b(
    writer: R2.g_2,
    customScalarAdapters: N2.o_2,
    `value`: InvoiceQuery.InvoiceData,
  ) {
    write(writer, customScalarAdapters, `value`)
  }

  fun write(
    writer: R2.g_2,
    customScalarAdapters: N2.o_2,
    `value`: InvoiceQuery.InvoiceData,
  ) {
    writer.F0("externalInvoice")
    N2.d_2.c(ExternalInvoiceItemAdapter, true).b(writer, customScalarAdapters,
        value.externalInvoice)
  }
}
