/*
 * Parsing collects status from the current object and requires it to be present. Writing emits
 * only the name/value pair and leaves the enclosing braces to the caller.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.adapter.PaymentGroupsValueAdapter
import app.purchase.PaymentGroupsValue
import invoice.PaymentQuery

/**
 * Reads and writes the single "status" field of PaymentQuery data, using
 * PaymentGroupsValueAdapter in both directions.
 */
object StatusAdapter : Adapter<PaymentQuery.PaymentQueryData> {
  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters,
  ): PaymentQuery.PaymentQueryData {
    var value_status: PaymentGroupsValue? = null;

    while (true) {
      // selectName returns 0 only for "status" and any other result ends the loop; if "status"
      // repeats, the last value read wins.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> value_status = PaymentGroupsValueAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A missing or null status makes the !! throw NullPointerException instead of returning.
    return PaymentQuery.PaymentQueryData(
      status = value_status!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PaymentQuery.PaymentQueryData,
  ) {
    writer.name("status")
    PaymentGroupsValueAdapter.toJson(writer, customScalarAdapters, value.status)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "status",
  )
}
