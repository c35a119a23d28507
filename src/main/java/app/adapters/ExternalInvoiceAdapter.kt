/*
 * Reads and writes the top-level InvoiceQuery.Data, whose single externalInvoice key holds an
 * object that ExternalInvoiceItemAdapter handles.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import invoice.InvoiceQuery

object ExternalInvoiceAdapter : Adapter<InvoiceQuery.Data> {
  private val RESPONSE_NAMES = listOf("externalInvoice")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InvoiceQuery.Data {
    var `ExternalInvoice`: InvoiceQuery.ExternalInvoice? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj(true) buffers the whole nested object before ExternalInvoiceItemAdapter reads it.
        // That buffering is what lets that adapter call rewind and read the same fields a second
        // time.
        0 -> `ExternalInvoice` =
            ExternalInvoiceItemAdapter.obj(true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A response without externalInvoice makes the !! throw NullPointerException.
    return InvoiceQuery.Data(
      externalInvoice = `ExternalInvoice`!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: InvoiceQuery.Data,
  ) {
    write(writer, customScalarAdapters, `value`)
  }

  fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: InvoiceQuery.Data,
  ) {
    writer.name("externalInvoice")
    ExternalInvoiceItemAdapter.obj(true).toJson(writer, customScalarAdapters,
        value.externalInvoice)
  }
}
