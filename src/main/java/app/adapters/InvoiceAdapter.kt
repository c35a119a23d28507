/*
 * Converts InvoiceQuery.Data, whose one key "invoice" holds an object read and written by
 * InvoiceObjectAdapter through obj(). fromJson gathers the key in a selectName loop before
 * building Data, and write mirrors it.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import invoice.InvoiceQuery.Data
import invoice.InvoiceQuery.Invoice

object InvoiceAdapter : Adapter<Data>  {
  private val RESPONSE_NAMES = listOf("invoice")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data  {
    var _invoice: Invoice? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // There is no nullable() here, so a JSON null for invoice fails inside obj().
        0 -> _invoice = InvoiceObjectAdapter.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // The invoice is required: if the key never appeared, !! throws NullPointerException.
    return invoice.InvoiceQuery.Data(invoice = _invoice!!,)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Data) = write(writer, customScalarAdapters, value)

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Data)  {
    writer.name("invoice")
    InvoiceObjectAdapter.obj().toJson(writer, customScalarAdapters, value.invoice)
  }
}
