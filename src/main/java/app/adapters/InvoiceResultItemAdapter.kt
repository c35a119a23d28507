/*
 * Reads an object that carries a __typename plus the fields of an invoice fragment by parsing the
 * same JSON object twice. The first pass reads __typename, and the second starts over from the
 * beginning through InvoiceAdapter2.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.checkout2.InvoiceAdapter2
import invoice.CreateOffersInput.InvoiceResultItem

object InvoiceResultItemAdapter : Adapter<InvoiceResultItem> {
  /**
   * Only __typename is matched in the first pass; the fragment's own fields are left for
   * InvoiceAdapter2.
   */
  private val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      InvoiceResultItem {
    var __typename: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)

        else -> break
      }
    }

    // Read the same object again for the invoice fragment fields
    reader.rewind()
    // The rewind has to come after the loop, so that InvoiceAdapter2 starts again at the object's
    // first field and its result describes the same object as __typename.
    val invoice = InvoiceAdapter2.fromJson(reader, customScalarAdapters)

    return InvoiceResultItem(
      __typename = __typename!!,
      invoice =
          invoice
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: InvoiceResultItem
  ) {
    write(writer, customScalarAdapters, `value`)
  }

  fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: InvoiceResultItem
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // No name precedes this call, so InvoiceAdapter2 writes its fields into the same object as
    // __typename, flattening the fragment rather than nesting it.
    InvoiceAdapter2.toJson(writer, customScalarAdapters, value.invoice)
  }
}
