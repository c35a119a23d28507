/*
 * Reads and writes ChangeAgreementStatus as a JSON string, passing the read text to fromRawValue
 * and writing the value field back.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.purchase.ChangeAgreementStatus

object ChangeAgreementStatusAdapter : Adapter<ChangeAgreementStatus> {

  /**
   * A null from the reader throws NullPointerException here instead of reaching lookup.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) =
      ChangeAgreementStatus.fromRawValue(reader.nextString()!!)

  override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ChangeAgreementStatus,
  ) {
    // Writing value keeps the output in the form fromJson accepts, provided fromRawValue maps each
    // value back to its constant.
    writer.value(value.value)
  }
}
