package app.adapters

import invoice.PaymentCreateInput.PaymentExternalCreate
import invoice.PaymentCreateInput.PaymentInvoiceResult

/**
 * Same shape as InvoiceResultAdapter, but it reads PaymentExternalCreate.
 */
object PaymentInvoiceResultAdapter : ValueAdapter<PaymentInvoiceResult> {
  private val RESPONSE_NAMES: List<String> = listOf("invoice")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PaymentInvoiceResult {
    var invoice: PaymentExternalCreate? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The buffered read happens one level down, around PaymentInvoiceItemAdapter, so false is
        // enough here.
        0 -> invoice =
            Adapters.obj(PaymentExternalCreateAdapter, false).fromJson(reader,
                customScalarAdapters)
        else -> break
      }
    }

    // Throws NullPointerException if "invoice" was missing or null.
    return PaymentInvoiceResult(
      invoice = invoice!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PaymentInvoiceResult
  ) {
    write(writer, customScalarAdapters, `value`)
  }

  fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PaymentInvoiceResult
  ) {
    writer.name("invoice")
    Adapters.obj(PaymentExternalCreateAdapter, false).toJson(writer, customScalarAdapters,
        value.invoice)
  }
}
