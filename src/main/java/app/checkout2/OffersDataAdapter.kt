/*
 * Parses and writes the OffersData response object field by field, handing each field to its own
 * adapter. fromJson takes keys in any order and builds the result when the object ends. toJson
 * writes all seven fields in the fixed RESPONSE_NAMES order, so its output can be read back by
 * fromJson.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object OffersDataAdapter : Adapter<OffersData> {
    /**
     * A name's position in this list is the index that selectName returns, and the when branches
     * below depend on that order; for example, "legalInfo" gives 2.
     */
    private val RESPONSE_NAMES: List<String> = listOf("tariffOffer", "optionOffers", "legalInfo", "paymentText", "successScreen", "invoices", "silentInvoiceAvailable")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OffersData {
      var tariffOffer: OffersData.TariffOffer? = null
      var optionOffers: List<OffersData.OfferWrapper?>? = null
      var legalInfo: OffersData.LegalInfo? = null
      var paymentText: OffersData.PaymentText? = null
      var successScreen: OffersData.SuccessScreen? = null
      var invoices: List<OffersData.PriceInfo?>? = null
      var silentInvoiceAvailable: Boolean? = null
      // If a key repeats, it is parsed again and the later value replaces the earlier one.
      while (true) {
        // selectName returns the matched index, or -1 once the object ends, which falls to else
        // and builds the result. paymentText, successScreen and invoices are required, so the !!
        // throws if any of them never appeared.
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the nested object, so adapters that rewind, such as LegalInfoAdapter
          // at index 2, can read it twice.
          0 -> tariffOffer = ContentWrapperAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // Both the list and each of its elements may be null, so JSON null and [null] are both
          // accepted.
          1 -> optionOffers = OfferWrapperAdapter.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          2 -> legalInfo = LegalInfoAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          3 -> paymentText = PaymentTextAdapter.obj().fromJson(reader, customScalarAdapters)
          4 -> successScreen = TitleMessageAdapter.obj().fromJson(reader, customScalarAdapters)
          // Unlike optionOffers, this list must be present and non-null, and only its elements may
          // be null.
          5 -> invoices = PriceInfoAdapter.obj().nullable().list().fromJson(reader, customScalarAdapters)
          6 -> silentInvoiceAvailable = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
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

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: OffersData,
    ) {
      writer.name("tariffOffer")
      // Nullable fields are still written, as JSON null, because the nullable() wrapper handles a
      // null value.
      ContentWrapperAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.tariffOffer)

      writer.name("optionOffers")
      OfferWrapperAdapter.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.optionOffers)

      writer.name("legalInfo")
      LegalInfoAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.legalInfo)

      writer.name("paymentText")
      PaymentTextAdapter.obj().toJson(writer, customScalarAdapters, value.paymentText)

      writer.name("successScreen")
      TitleMessageAdapter.obj().toJson(writer, customScalarAdapters, value.successScreen)

      writer.name("invoices")
      PriceInfoAdapter.obj().nullable().list().toJson(writer, customScalarAdapters, value.invoices)

      writer.name("silentInvoiceAvailable")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.silentInvoiceAvailable)
    }
  }
