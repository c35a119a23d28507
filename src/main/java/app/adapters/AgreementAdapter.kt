package app.adapters

import app.adapter.PlanScalarAdapter
import app.adapter.VersionScalarAdapter
import app.purchase.Direction
import app.purchase.MailingAgreementStatus
import invoice.MailingAds

object AgreementAdapter : N2.b_2<MailingAds.Agreement> {
  private val RESPONSE_NAMES = listOf("agreementDefaultStatus", "logic", "text")

  override fun a(reader: R2.f_2, customScalarAdapters: N2.o_2):
      MailingAds.Agreement {
    var AgreementDefaultStatus: MailingAgreementStatus? = null
    var Logic: Direction? = null
    var Text: MailingAds.TextParts? = null
    while (true) {
      when (reader.B1(RESPONSE_NAMES)) {
        // agreementDefaultStatus is read by VersionScalarAdapter and logic by PlanScalarAdapter.
        // Write uses the same pair, so swapping either one breaks the round trip.
        0 -> AgreementDefaultStatus = VersionScalarAdapter.a(reader, customScalarAdapters)
        1 -> Logic = PlanScalarAdapter.a(reader, customScalarAdapters)
        2 -> Text =
            N2.d_2.c(TextPartsAdapter).a(reader,
                customScalarAdapters)
        else -> break
      }
    }
    // All three fields are required; any one missing throws NullPointerException.
    return MailingAds.Agreement(
      agreementDefaultStatus = AgreementDefaultStatus!!,
      logic = Logic!!,
      text = Text!!
    )
  }

  override fun b(
    writer: R2.g_2,
    customScalarAdapters: N2.o_2,
    `value`: MailingAds.Agreement,
  ) {
    write(writer, customScalarAdapters, `value`)
  }

  fun write(
    writer: R2.g_2,
    customScalarAdapters: N2.o_2,
    `value`: MailingAds.Agreement,
  ) {
    // Keys follow RESPONSE_NAMES order.
    writer.F0("agreementDefaultStatus")
    VersionScalarAdapter.writeValue(writer, customScalarAdapters,
        `value`.agreementDefaultStatus)
    writer.F0("logic")
    PlanScalarAdapter.writeValue(writer, customScalarAdapters, `value`.logic)
    writer.F0("text")
    N2.d_2.c(TextPartsAdapter).b(writer, customScalarAdapters,
        `value`.text)
  }
}
