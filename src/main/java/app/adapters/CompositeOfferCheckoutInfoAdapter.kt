/*
 * Maps the JSON key "compositeOfferCheckoutInfo" onto the paymentMethods property of
 * CompositeOfferCheckoutInfo. The nested object is read and written by PaymentMethodsAdapter
 * inside obj(), so that adapter, and the fragment it rewinds into, only ever sees the inner
 * object.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import invoice.CheckoutInput.CompositeOfferCheckoutInfo
import invoice.CheckoutInput.PaymentMethodsHolder

object CompositeOfferCheckoutInfoAdapter : Adapter<CompositeOfferCheckoutInfo>  {
  private val RESPONSE_NAMES = listOf("compositeOfferCheckoutInfo")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CompositeOfferCheckoutInfo  {
    var _compositeOfferCheckoutInfo: PaymentMethodsHolder? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The local is named after the JSON key, but it holds a PaymentMethodsHolder and ends up
        // in paymentMethods.
        0 -> _compositeOfferCheckoutInfo = PaymentMethodsAdapter.obj().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }

    // !! throws NullPointerException if "compositeOfferCheckoutInfo" was absent. A JSON null would
    // already fail inside obj(), because no nullable() is applied.
    return invoice.CheckoutInput.CompositeOfferCheckoutInfo(paymentMethods = _compositeOfferCheckoutInfo!!,)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: CompositeOfferCheckoutInfo) = write(writer, customScalarAdapters, value)

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: CompositeOfferCheckoutInfo)  {
    writer.name("compositeOfferCheckoutInfo")
    PaymentMethodsAdapter.obj().toJson(writer, customScalarAdapters, value.paymentMethods)
  }
}
