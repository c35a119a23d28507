/*
 * Parses an object holding __typename together with invoice fragment fields in two passes over the
 * same JSON object. The first pass reads __typename; then, after rewinding, InvoiceAdapter2 reads
 * the rest.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.checkout2.InvoiceAdapter2
import invoice.PaymentCreateInput.PaymentInvoiceItem

object PaymentInvoiceItemAdapter : Adapter<PaymentInvoiceItem> {
  private val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PaymentInvoiceItem {
    var __typename: String? = null

    // Only __typename is listed, so the fragment's fields are not read in this pass.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)

        else -> break
      }
    }

    // Read the same object again for the invoice fragment fields
    reader.rewind()
    // Because of the rewind, InvoiceAdapter2 starts at the object's first field, and its result
    // comes from the same object as __typename.
    val invoice = InvoiceAdapter2.fromJson(reader, customScalarAdapters)

    return PaymentInvoiceItem(
      __typename = __typename!!,
      invoice =
          invoice
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PaymentInvoiceItem
  ) {
    write(writer, customScalarAdapters, `value`)
  }

  fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PaymentInvoiceItem
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // Written without a preceding name, so the invoice fields land flat in the same object as
    // __typename rather than under a nested key.
    InvoiceAdapter2.toJson(writer, customScalarAdapters, value.invoice)
  }
}
