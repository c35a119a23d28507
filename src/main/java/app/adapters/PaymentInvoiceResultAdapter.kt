/*
 * Top of the payment invoice chain. The required invoice key holds a PaymentExternalCreate, whose
 * externalCreate holds a PaymentInvoiceItem. Each level reads and writes one key and hands the
 * nested object to the next adapter through obj(), which opens and closes that object.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import invoice.PaymentCreateInput.PaymentExternalCreate
import invoice.PaymentCreateInput.PaymentInvoiceResult

object PaymentInvoiceResultAdapter : Adapter<PaymentInvoiceResult> {
  private val RESPONSE_NAMES: List<String> = listOf("invoice")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PaymentInvoiceResult {
    var invoice: PaymentExternalCreate? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> invoice =
            PaymentExternalCreateAdapter.obj().fromJson(reader,
                customScalarAdapters)
        else -> break
      }
    }

    // A response lacking invoice leaves the local null, so the !! throws NullPointerException
    // rather than building an incomplete result.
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
    PaymentExternalCreateAdapter.obj().toJson(writer, customScalarAdapters,
        value.invoice)
  }
}
