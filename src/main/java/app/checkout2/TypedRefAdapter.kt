/*
 * Reads an Invoice.Payment by scanning one JSON object for __typename, rewinding it and letting
 * InvoicePaymentAdapter decode the same object. Output writes __typename and then
 * InvoicePaymentAdapter's four fields side by side, since InvoicePaymentAdapter.writeValue opens
 * no object of its own.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypedRefAdapter : Adapter<Invoice.Payment> {

  private val TYPENAME_KEYS = listOf("__typename")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Invoice.Payment,
  ) = writeValue(writer, customScalarAdapters, value)

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters,
  ): Invoice.Payment {
    var typename: String? = null
    // Read __typename
    while (reader.selectName(TYPENAME_KEYS) == 0) {
      typename = StringAdapter.fromJson(reader, customScalarAdapters)
    }
    // Rewind so the fragment adapter reads the same object from its start
    reader.rewind()
    // InvoicePaymentAdapter matches only its four names, so __typename is skipped on this second
    // pass.
    val node = InvoicePaymentAdapter.fromJson(reader, customScalarAdapters)
    return Invoice.Payment(
      __typename = typename!!,
      invoicePayment = node,
    )
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Invoice.Payment,
  ) {
    // Write __typename value
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // Write linked fragments values
    InvoicePaymentAdapter.writeValue(writer, customScalarAdapters, value.invoicePayment)
  }
}
