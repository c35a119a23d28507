package app.checkout2

object OffersDataAdapter : N2.b_2<OffersData> {
    /**
     * Positions in this list are the indexes matched in the when below, so reordering or inserting
     * a name without renumbering the branches sends values to the wrong fields.
     */
    private val RESPONSE_NAMES: List<String> = listOf("tariffOffer", "optionOffers", "legalInfo", "paymentText", "successScreen", "invoices", "silentInvoiceAvailable")
    /**
     * paymentText, successScreen and invoices must appear, or the !! in the final branch throws
     * NullPointerException. The other four stay null when missing.
     */
    override fun a(reader: R2.f_2, customScalarAdapters: N2.o_2): OffersData {
      var tariffOffer: OffersData.TariffOffer? = null
      var optionOffers: List<OffersData.OfferWrapper?>? = null
      var legalInfo: OffersData.LegalInfo? = null
      var paymentText: OffersData.PaymentText? = null
      var successScreen: OffersData.SuccessScreen? = null
      var invoices: List<OffersData.PriceInfo?>? = null
      var silentInvoiceAvailable: Boolean? = null
      // Any index outside 0–6 ends the read and returns. A field sent twice keeps its last value.
      while (true) {
        when (reader.B1(RESPONSE_NAMES)) {
          0 -> tariffOffer = N2.d_2.b(N2.d_2.c(ContentWrapperAdapter, true)).a(reader, customScalarAdapters)
          1 -> optionOffers = N2.d_2.b(N2.d_2.a(N2.d_2.b(N2.d_2.c(OfferWrapperAdapter, true)))).a(reader, customScalarAdapters)
          2 -> legalInfo = N2.d_2.b(N2.d_2.c(LegalInfoAdapter, true)).a(reader, customScalarAdapters)
          3 -> paymentText = N2.d_2.c(SbpMethodsApi).a(reader, customScalarAdapters)
          4 -> successScreen = N2.d_2.c(TitleMessageAdapter).a(reader, customScalarAdapters)
          5 -> invoices = N2.d_2.a(N2.d_2.b(N2.d_2.c(PriceInfoAdapter))).a(reader, customScalarAdapters)
          6 -> silentInvoiceAvailable = N2.d_2.l.a(reader, customScalarAdapters)
          else -> return OffersData(
              tariffOffer = tariffOffer,
              optionOffers = optionOffers,
              legalInfo = legalInfo,
              paymentText = paymentText!!,
              successScreen = successScreen!!,
              invoices = invoices!!,
              silentInvoiceAvailable = silentInvoiceAvailable
          )
        }
      }
    }

    /**
     * All seven fields are written in RESPONSE_NAMES order, through the same adapter chains used
     * for reading.
     */
    override fun b(
        writer: R2.g_2,
        customScalarAdapters: N2.o_2,
        value: OffersData,
    ) {
      writer.F0("tariffOffer")
      N2.d_2.b(N2.d_2.c(ContentWrapperAdapter, true)).b(writer, customScalarAdapters, value.tariffOffer)

      writer.F0("optionOffers")
      N2.d_2.b(N2.d_2.a(N2.d_2.b(N2.d_2.c(OfferWrapperAdapter, true)))).b(writer, customScalarAdapters, value.optionOffers)

      writer.F0("legalInfo")
      N2.d_2.b(N2.d_2.c(LegalInfoAdapter, true)).b(writer, customScalarAdapters, value.legalInfo)

      writer.F0("paymentText")
      N2.d_2.c(SbpMethodsApi).b(writer, customScalarAdapters, value.paymentText)

      writer.F0("successScreen")
      N2.d_2.c(TitleMessageAdapter).b(writer, customScalarAdapters, value.successScreen)

      writer.F0("invoices")
      N2.d_2.a(N2.d_2.b(N2.d_2.c(PriceInfoAdapter))).b(writer, customScalarAdapters, value.invoices)

      writer.F0("silentInvoiceAvailable")
      N2.d_2.l.b(writer, customScalarAdapters, value.silentInvoiceAvailable)
    }
  }
