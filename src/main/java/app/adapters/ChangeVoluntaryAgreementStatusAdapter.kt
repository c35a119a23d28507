package app.adapters

import api.CustomScalarAdapters
import api.ValueAdapter
import api.notNull
import invoice.StatusInput.ChangeVoluntaryAgreementStatus
import invoice.StatusInput.StatusData
import json.JsonReader
import json.JsonWriter

/**
 * The JSON key "changeVoluntaryAgreementStatus" maps to the property statusData, and reading and
 * writing use the same key.
 */
object ChangeVoluntaryAgreementStatusAdapter : ValueAdapter<ChangeVoluntaryAgreementStatus> {
  private val RESPONSE_NAMES = listOf("changeVoluntaryAgreementStatus")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ChangeVoluntaryAgreementStatus {
    var _changeVoluntaryAgreementStatus: StatusData? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _changeVoluntaryAgreementStatus = notNull(
            StatusDataAdapter
        ).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Without that key statusData stays null and !! throws, so no object is built with a missing
    // status.
    return ChangeVoluntaryAgreementStatus(
      statusData = _changeVoluntaryAgreementStatus!!,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: ChangeVoluntaryAgreementStatus) = write(writer, customScalarAdapters, value)

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: ChangeVoluntaryAgreementStatus)  {
    writer.name("changeVoluntaryAgreementStatus")
    notNull(StatusDataAdapter).toJson(writer, customScalarAdapters, value.statusData)
  }
}
