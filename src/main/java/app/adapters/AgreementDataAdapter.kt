/*
 * Converts AgreementData to and from a JSON object with a single "agreement" key, passing the
 * nested object to AgreementAdapter wrapped in obj() and nullable(). Reading and writing mirror
 * each other, so a null agreement is written as JSON null and read back as null.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import invoice.MailingAds.Agreement
import invoice.MailingAds.AgreementData

object AgreementDataAdapter : Adapter<AgreementData>  {
  private val RESPONSE_NAMES = listOf("agreement")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AgreementData  {
    // Stays null both when the key is missing and when its value is JSON null. There is no !!
    // check on it, so neither case throws.
    var _agreement: Agreement? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _agreement = AgreementAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return invoice.MailingAds.AgreementData(agreement = _agreement,)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: AgreementData) = write(writer, customScalarAdapters, value)

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AgreementData) {
    writer.name("agreement")
        AgreementAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.agreement
    )
  }
}
