/*
 * Maps OfferVendorType to and from JSON text: lookup on reading, the value field on writing.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.purchase.OfferVendorType

object OfferVendorTypeAdapter : Adapter<OfferVendorType> {

  /**
   * A null from the reader throws NullPointerException before lookup is called.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) =
      OfferVendorType.lookup(reader.nextString()!!)

  override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: OfferVendorType,
  ) {
    // This text is the key lookup receives when the output is read again, so the two must
    // correspond.
    writer.value(value.value)
  }
}
