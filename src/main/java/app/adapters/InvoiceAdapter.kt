package app.adapters

import api.CustomScalarAdapters
import api.ValueAdapter
import api.notNull
import invoice.InvoiceQuery.Data
import invoice.InvoiceQuery.Invoice
import json.JsonReader
import json.JsonWriter

/**
 * Adapter for InvoiceQuery.Data. Its only key, "invoice", is required.
 */
object InvoiceAdapter : ValueAdapter<Data>  {
  private val RESPONSE_NAMES = listOf("invoice")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data  {
    var _invoice: Invoice? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _invoice = notNull(InvoiceObjectAdapter).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // If the response has no "invoice" key, !! throws NullPointerException instead of returning a
    // Data with no invoice.
    return invoice.InvoiceQuery.Data(invoice = _invoice!!,)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Data) = write(writer, customScalarAdapters, value)

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Data)  {
    writer.name("invoice")
    notNull(InvoiceObjectAdapter).toJson(writer, customScalarAdapters, value.invoice)
  }
}
