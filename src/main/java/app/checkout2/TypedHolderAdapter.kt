/*
 * Decodes Invoice.TotalAmount by reading one JSON object twice. A first scan keeps only
 * __typename; after rewind, InvoicePriceAdapter2 reads the same fields from the start. On output
 * __typename comes first, and InvoicePriceAdapter2 then writes its fields into that same object
 * rather than a nested one.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypedHolderAdapter : Adapter<Invoice.TotalAmount> {

  private val TYPENAME_KEYS = listOf("__typename")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Invoice.TotalAmount,
  ) = writeValue(writer, customScalarAdapters, value)

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters,
  ): Invoice.TotalAmount {
    var typename: String? = null
    // Read __typename
    while (reader.selectName(TYPENAME_KEYS) == 0) {
      typename = StringAdapter.fromJson(reader, customScalarAdapters)
    }
    // Rewind so the fragment adapter reads the same object from its start
    reader.rewind()
    val node = InvoicePriceAdapter2.fromJson(reader, customScalarAdapters)
    // A missing __typename throws at the !! only after InvoicePriceAdapter2 has run.
    return Invoice.TotalAmount(
      __typename = typename!!,
      invoicePrice = node,
    )
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Invoice.TotalAmount,
  ) {
    // Write __typename value
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // Write linked fragments values
    InvoicePriceAdapter2.toJson(writer, customScalarAdapters, value.invoicePrice)
  }
}
