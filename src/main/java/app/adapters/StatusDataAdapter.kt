/*
 * Converts StatusData, whose single "status" key is read and written by
 * ChangeAgreementStatusAdapter. fromJson gathers the key in a selectName loop and requires it, and
 * write mirrors that with one name/value pair.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.adapter.ChangeAgreementStatusAdapter
import app.purchase.ChangeAgreementStatus
import invoice.StatusInput.StatusData

object StatusDataAdapter : Adapter<StatusData>  {
  private val RESPONSE_NAMES = listOf("status")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StatusData  {
    var _status: ChangeAgreementStatus? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The adapter is called directly, without obj() or nullable(), so the value is read in
        // whatever form ChangeAgreementStatusAdapter expects.
        0 -> _status = ChangeAgreementStatusAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // The status is required: if the key was absent, !! throws NullPointerException.
    return invoice.StatusInput.StatusData(status = _status!!,)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: StatusData) = write(writer, customScalarAdapters, value)

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StatusData)  {
    writer.name("status")
    ChangeAgreementStatusAdapter.toJson(writer, customScalarAdapters, value.status)
  }
}
