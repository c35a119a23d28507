/*
 * Builds an InvoiceQuery.ExternalInvoice from one object in two passes. The first pass reads only
 * __typename. After a rewind, the second pass reads the whole object again through
 * InvoiceAdapter2, whose result becomes the invoice field. Writing follows the same order:
 * __typename first, then InvoiceAdapter2's keys in the same object.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.checkout2.InvoiceAdapter2
import invoice.InvoiceQuery

object ExternalInvoiceItemAdapter : Adapter<InvoiceQuery.ExternalInvoice> {
  /**
   * Only __typename is picked out here, and every other key is left for InvoiceAdapter2's pass.
   */
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      InvoiceQuery.ExternalInvoice {
    var Typename: kotlin.String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> Typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Read the same object again for the fragment.
    reader.rewind()
    val CheckoutInvoice = InvoiceAdapter2.fromJson(reader, customScalarAdapters)
    // Typename!! throws when the object has no __typename.
    return InvoiceQuery.ExternalInvoice(
      __typename = Typename!!,
      invoice = CheckoutInvoice
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: InvoiceQuery.ExternalInvoice,
  ) {
    write(writer, customScalarAdapters, `value`)
  }

  fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: InvoiceQuery.ExternalInvoice,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // No key is written before the invoice, so whatever InvoiceAdapter2.toJson emits follows
    // __typename directly.
    InvoiceAdapter2.toJson(writer, customScalarAdapters, value.invoice)
  }
}
