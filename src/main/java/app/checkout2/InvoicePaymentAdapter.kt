/*
 * Reads and writes an InvoicePayment as fields inside one JSON object. fromJson accepts the fields
 * in any order. writeValue emits them as id, respCode, respDesc, status without opening or closing
 * an object, so TypedRefAdapter can place them next to __typename.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object InvoicePaymentAdapter : Adapter<InvoicePayment> {

  /**
   * Positions must match the branch indexes in fromJson.
   */
  private val FIELD_NAMES = listOf("id", "respCode", "respDesc", "status")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: InvoicePayment,
  ) = writeValue(writer, customScalarAdapters, value)

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters,
  ): InvoicePayment {
    var id: String? = null
    var respCode: Any? = null
    var respDesc: String? = null
    var status: Any? = null
    while (true) {
      // A key seen twice keeps its last value; once selectName yields anything outside 0 to 3 the
      // payment is built, and a missing id or status throws at the !!.
      when (reader.selectName(FIELD_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        // respCode and status hold whatever JSON value was present, such as a map, list, string,
        // number or boolean; only respCode may be null.
        1 -> respCode = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        2 -> respDesc = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> status = AnyAdapter.fromJson(reader, customScalarAdapters)
        else -> return InvoicePayment(
          id = id!!,
          respCode = respCode,
          respDesc = respDesc,
          status = status!!,
        )
      }
    }
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: InvoicePayment,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("respCode")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.respCode)
    writer.name("respDesc")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.respDesc)
    writer.name("status")
    AnyAdapter.toJson(writer, customScalarAdapters, value.status)
  }
}
