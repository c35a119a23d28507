/*
 * Maps a MailingAds.VoluntaryAgreement to and from a JSON object with the single key
 * voluntaryMailingAdsAgreement. The object under that key is handled by AgreementDataAdapter
 * wrapped in obj().
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import invoice.MailingAds

object VoluntaryMailingAdsAdapter : Adapter<MailingAds.VoluntaryAgreement> {
  private val RESPONSE_NAMES = listOf("voluntaryMailingAdsAgreement")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      MailingAds.VoluntaryAgreement {
    var VoluntaryMailingAdsAgreement: MailingAds.AgreementData? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj() enters and leaves the nested object, so AgreementDataAdapter sees only that
        // object's keys. A repeated key would return 0 again and overwrite the earlier value.
        0 -> VoluntaryMailingAdsAgreement =
            AgreementDataAdapter.obj().fromJson(reader,
                customScalarAdapters)
        else -> break
      }
    }
    // If the key never appeared, the !! throws NullPointerException; there is no default
    // agreement.
    return MailingAds.VoluntaryAgreement(
      voluntaryMailingAdsAgreement = VoluntaryMailingAdsAgreement!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: MailingAds.VoluntaryAgreement,
  ) {
    write(writer, customScalarAdapters, `value`)
  }

  fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: MailingAds.VoluntaryAgreement,
  ) {
    writer.name("voluntaryMailingAdsAgreement")
    AgreementDataAdapter.obj().toJson(writer,
        customScalarAdapters, `value`.voluntaryMailingAdsAgreement)
  }
}
