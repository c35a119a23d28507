/*
 * Converts between a JSON object with the keys agreementDefaultStatus, logic and text and a
 * MailingAds.Agreement. fromJson fills three nullable locals from whichever of those keys the
 * reader yields, in any order, and builds the result only after the loop ends. write emits the
 * same three keys in a fixed order. Neither method opens or closes the object itself, so the
 * caller must already have entered it.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.adapter.DirectionAdapter
import app.adapter.MailingAgreementStatusAdapter
import app.purchase.Direction
import app.purchase.MailingAgreementStatus
import invoice.MailingAds

object AgreementAdapter : Adapter<MailingAds.Agreement> {
  /**
   * The position of each name here is the index that selectName returns, so the when branches 0, 1
   * and 2 must stay in the same order as this list.
   */
  private val RESPONSE_NAMES = listOf("agreementDefaultStatus", "logic", "text")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      MailingAds.Agreement {
    var AgreementDefaultStatus: MailingAgreementStatus? = null
    var Logic: Direction? = null
    var Text: MailingAds.TextParts? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // agreementDefaultStatus is read by MailingAgreementStatusAdapter and logic by
        // DirectionAdapter. Write uses the same pair, so swapping either one breaks the round trip.
        0 -> AgreementDefaultStatus = MailingAgreementStatusAdapter.fromJson(reader, customScalarAdapters)
        1 -> Logic = DirectionAdapter.fromJson(reader, customScalarAdapters)
        // obj() opens and closes the nested text object around TextPartsAdapter, which reads only
        // the keys inside it.
        2 -> Text =
            TextPartsAdapter.obj().fromJson(reader,
                customScalarAdapters)
        else -> break
      }
    }
    // Each !! throws NullPointerException when its key never arrived, so all three keys are
    // required and there is no default value.
    return MailingAds.Agreement(
      agreementDefaultStatus = AgreementDefaultStatus!!,
      logic = Logic!!,
      text = Text!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: MailingAds.Agreement,
  ) {
    write(writer, customScalarAdapters, `value`)
  }

  fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: MailingAds.Agreement,
  ) {
    writer.name("agreementDefaultStatus")
    MailingAgreementStatusAdapter.toJson(writer, customScalarAdapters,
        `value`.agreementDefaultStatus)
    writer.name("logic")
    DirectionAdapter.toJson(writer, customScalarAdapters, `value`.logic)
    writer.name("text")
    TextPartsAdapter.obj().toJson(writer, customScalarAdapters,
        `value`.text)
  }
}
