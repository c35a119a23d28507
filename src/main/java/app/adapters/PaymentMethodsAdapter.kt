/*
 * Reads a PaymentMethodsHolder in two passes over the same JSON object. The first pass picks out
 * __typename and paymentMethods, and then OffersDataAdapter reads the fragment from that object
 * again. write flattens everything back into one object: the two named keys come first, followed
 * by the fragment's own fields.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import app.checkout2.OffersDataAdapter
import invoice.CheckoutInput.PaymentGroupsData
import invoice.CheckoutInput.PaymentMethodsHolder

object PaymentMethodsAdapter : Adapter<PaymentMethodsHolder>  {
  /**
   * The "paymentMethods" key is stored as paymentGroups.
   */
  private val RESPONSE_NAMES = listOf("__typename","paymentMethods")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaymentMethodsHolder  {
    var _typename: String? = null
    var _paymentGroups: PaymentGroupsData? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
        // nullable() accepts JSON null, so paymentGroups may be null while typename may not.
        1 -> _paymentGroups = PaymentGroupsAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // the fragment fields are read from the same object again
    reader.rewind()
    // OffersDataAdapter is called without obj(), so it reads fields of this same object rather
    // than of a nested one. The rewind before it is what makes those fields readable a second
    // time.
    val _fragment = OffersDataAdapter.fromJson(reader, customScalarAdapters)
    // A missing __typename makes !! throw NullPointerException.
    return invoice.CheckoutInput.PaymentMethodsHolder(typename = _typename!!,paymentGroups = _paymentGroups,fragment = _fragment,)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaymentMethodsHolder) = write(writer, customScalarAdapters, value)

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaymentMethodsHolder)  {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)

    writer.name("paymentMethods")
    PaymentGroupsAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.paymentGroups)

    // The fragment writes no key of its own: its fields go straight into the current object after
    // paymentMethods, matching how fromJson reads them.
    OffersDataAdapter.toJson(writer, customScalarAdapters, value.fragment)
  }
}
