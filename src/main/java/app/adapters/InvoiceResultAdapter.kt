/*
 * Top level of the invoice result chain. The invoice key holds an ExternalCreateResult, which
 * holds an externalCreate InvoiceResultItem, whose fragment fields InvoiceAdapter2 reads. Each
 * level reads one required key and delegates the nested object through obj(), which opens and
 * closes it.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import invoice.CreateOffersInput.ExternalCreateResult
import invoice.CreateOffersInput.InvoiceResult

object InvoiceResultAdapter : Adapter<InvoiceResult> {
  private val RESPONSE_NAMES: List<String> = listOf("invoice")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      InvoiceResult {
    var invoice: ExternalCreateResult? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> invoice =
            ExternalCreateResultAdapter.obj().fromJson(reader,
                customScalarAdapters)
        else -> break
      }
    }

    // invoice is required: if the key never matched, the local is still null and the !! throws
    // NullPointerException.
    return InvoiceResult(
      invoice = invoice!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: InvoiceResult
  ) {
    write(writer, customScalarAdapters, `value`)
  }

  fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: InvoiceResult
  ) {
    writer.name("invoice")
    ExternalCreateResultAdapter.obj().toJson(writer, customScalarAdapters,
        value.invoice)
  }
}
