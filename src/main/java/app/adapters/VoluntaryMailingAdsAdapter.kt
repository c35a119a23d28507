package app.adapters

import invoice.MailingAds

object VoluntaryMailingAdsAdapter : N2.b_2<MailingAds.VoluntaryAgreement> {
  private val RESPONSE_NAMES = listOf("voluntaryMailingAdsAgreement")

  override fun a(reader: R2.f_2, customScalarAdapters: N2.o_2):
      MailingAds.VoluntaryAgreement {
    var VoluntaryMailingAdsAgreement: MailingAds.AgreementData? = null
    while (true) {
      when (reader.B1(RESPONSE_NAMES)) {
        // Only index 0 is handled; any other index ends the loop.
        0 -> VoluntaryMailingAdsAgreement =
            N2.d_2.c(AgreementDataAdapter).a(reader,
                customScalarAdapters)
        else -> break
      }
    }
    // voluntaryMailingAdsAgreement is required and throws NullPointerException when it was never
    // read.
    return MailingAds.VoluntaryAgreement(
      voluntaryMailingAdsAgreement = VoluntaryMailingAdsAgreement!!
    )
  }

  override fun b(
    writer: R2.g_2,
    customScalarAdapters: N2.o_2,
    `value`: MailingAds.VoluntaryAgreement,
  ) {
    write(writer, customScalarAdapters, `value`)
  }

  fun write(
    writer: R2.g_2,
    customScalarAdapters: N2.o_2,
    `value`: MailingAds.VoluntaryAgreement,
  ) {
    writer.F0("voluntaryMailingAdsAgreement")
    // This is the same adapter wrapper as in read, so reading and writing stay symmetric.
    N2.d_2.c(AgreementDataAdapter).b(writer,
        customScalarAdapters, `value`.voluntaryMailingAdsAgreement)
  }
}
