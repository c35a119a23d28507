package app.adapters

import api.CustomScalarAdapters
import api.ValueAdapter
import api.notNull
import invoice.CheckoutInput.CompositeOfferCheckoutInfo
import invoice.CheckoutInput.PaymentMethodsHolder
import json.JsonReader
import json.JsonWriter

/**
 * The JSON key "compositeOfferCheckoutInfo" holds a PaymentMethodsHolder, stored in the property
 * paymentMethods.
 */
object CompositeOfferCheckoutInfoAdapter : ValueAdapter<CompositeOfferCheckoutInfo>  {
  private val RESPONSE_NAMES = listOf("compositeOfferCheckoutInfo")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CompositeOfferCheckoutInfo  {
    var _compositeOfferCheckoutInfo: PaymentMethodsHolder? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Read and write use the same notNull(PaymentMethodsAdapter, true) chain, so the nested
        // object is handled alike both ways.
        0 -> _compositeOfferCheckoutInfo = notNull(PaymentMethodsAdapter, true).fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }

    // A missing key leaves the holder null and !! throws.
    return invoice.CheckoutInput.CompositeOfferCheckoutInfo(paymentMethods = _compositeOfferCheckoutInfo!!,)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: CompositeOfferCheckoutInfo) = write(writer, customScalarAdapters, value)

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: CompositeOfferCheckoutInfo)  {
    writer.name("compositeOfferCheckoutInfo")
    notNull(PaymentMethodsAdapter, true).toJson(writer, customScalarAdapters, value.paymentMethods)
  }
}
