/*
 * Reads PaymentGroupsValue from a JSON string with lookup and writes it as the value string.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.purchase.PaymentGroupsValue

object PaymentGroupsValueAdapter : Adapter<PaymentGroupsValue> {

  /**
   * A null from the reader throws NullPointerException and never reaches lookup.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) =
      PaymentGroupsValue.lookup(reader.nextString()!!)

  override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: PaymentGroupsValue,
  ) {
    // Writing value gives the text lookup is later handed, so a payment group reads back as itself
    // only if lookup maps it so.
    writer.value(value.value)
  }
}
