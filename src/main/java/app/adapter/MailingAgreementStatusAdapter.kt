/*
 * Reads a MailingAgreementStatus from a JSON string through fromRawValue and writes it out as its
 * value text.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.purchase.MailingAgreementStatus

object MailingAgreementStatusAdapter : Adapter<MailingAgreementStatus> {

  /**
   * A null from the reader throws NullPointerException here, so lookup gets only non-null values.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) =
      MailingAgreementStatus.fromRawValue(reader.nextString()!!)

  override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: MailingAgreementStatus,
  ) {
    // A later read passes this text to fromRawValue, which must map it back to the same status for
    // a round trip.
    writer.value(value.value)
  }
}
