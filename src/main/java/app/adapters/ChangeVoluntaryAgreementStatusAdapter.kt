/*
 * Reads and writes the ChangeVoluntaryAgreementStatus wrapper. Its only JSON key,
 * "changeVoluntaryAgreementStatus", holds an object that StatusDataAdapter parses and that is
 * stored in the statusData property. fromJson collects the key in a selectName loop and then
 * builds the result, and write emits the same key and nested object.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import invoice.StatusInput.ChangeVoluntaryAgreementStatus
import invoice.StatusInput.StatusData

object ChangeVoluntaryAgreementStatusAdapter : Adapter<ChangeVoluntaryAgreementStatus> {
  private val RESPONSE_NAMES = listOf("changeVoluntaryAgreementStatus")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ChangeVoluntaryAgreementStatus {
    var _changeVoluntaryAgreementStatus: StatusData? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // There is no nullable() wrapper, so the value must be an object. If the key repeats, the
        // later value overwrites the earlier one.
        0 -> _changeVoluntaryAgreementStatus = StatusDataAdapter.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // !! throws NullPointerException when the key never appeared, so a response without it fails
    // here instead of producing a partial object.
    return ChangeVoluntaryAgreementStatus(
      statusData = _changeVoluntaryAgreementStatus!!,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: ChangeVoluntaryAgreementStatus) = write(writer, customScalarAdapters, value)

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: ChangeVoluntaryAgreementStatus)  {
    writer.name("changeVoluntaryAgreementStatus")
    StatusDataAdapter.obj().toJson(writer, customScalarAdapters, value.statusData)
  }
}
