/*
 * Serializes InvoiceStatus for Apollo as a plain string: lookup builds it on reading, and its
 * value field is written out.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.purchase.InvoiceStatus

object InvoiceStatusAdapter : Adapter<InvoiceStatus> {

  /**
   * The !! throws NullPointerException on null, so lookup only gets non-null values.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) =
      InvoiceStatus.lookup(reader.nextString()!!)

  override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: InvoiceStatus,
  ) {
    // Emits the text that lookup receives on input, so a write followed by a read returns the same
    // status only while these match.
    writer.value(value.value)
  }
}
