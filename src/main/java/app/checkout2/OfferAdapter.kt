/*
 * Maps an Offer to and from a JSON object with eleven fields. fromJson fills one nullable local
 * per field as selectName reports its index, then builds Offer and fails on any absent required
 * field; toJson writes all eleven names in the order of RESPONSE_NAMES. Nested objects go through
 * NameOptionAdapter, PriceNodeAdapter and PlanWrapperAdapter, and name and payload go through
 * custom scalar adapters taken from customScalarAdapters.
 */
package app.checkout2

import app.adapter.OfferVendorTypeAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import app.purchase.OfferNameScalar
import app.purchase.StringToStringMapScalar
import app.purchase.OfferVendorType

object OfferAdapter : Adapter<Offer> {
  /**
   * Each position in this list is the index selectName returns, so the when branches below depend
   * on this order; for example payload is index 10.
   */
  private val RESPONSE_NAMES = listOf("name", "title", "option", "description", "text", "additionText", "commonPrice",
      "commonPeriod", "plans", "offerVendorType", "payload")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Offer {
    var name: String? = null
    var title: String? = null
    var option: Offer.Name? = null
    var description: String? = null
    var text: String? = null
    var additionText: String? = null
    var commonPrice: Offer.PriceNode? = null
    // AnyAdapter reads commonPeriod as an untyped JSON value, whatever form it takes.
    var commonPeriod: Any? = null
    var plans: List<Offer.PlanWrapper>? = null
    var offerVendorType: OfferVendorType? = null
    var payload: Map<String, Any?>? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> name = customScalarAdapters.responseAdapterFor<String>(OfferNameScalar.scalarType).fromJson(reader, customScalarAdapters)
        1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> option = NameOptionAdapter.obj().fromJson(reader, customScalarAdapters)
        3 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        4 -> text = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        5 -> additionText = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // obj(true) buffers the nested object, which PriceNodeAdapter needs because it rewinds the
        // reader to read the same object a second time.
        6 -> commonPrice = PriceNodeAdapter.obj(true).fromJson(reader, customScalarAdapters)
        7 -> commonPeriod = AnyAdapter.fromJson(reader, customScalarAdapters)
        // Each array element is a buffered object handed to PlanWrapperAdapter, which also
        // rewinds; an empty array yields an empty list.
        8 -> plans = PlanWrapperAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
        9 -> offerVendorType = OfferVendorTypeAdapter.fromJson(reader, customScalarAdapters)
        // nullable() lets a JSON null become a null payload instead of reaching the map scalar
        // adapter.
        10 -> payload = customScalarAdapters.responseAdapterFor<Map<String, Any?>>(StringToStringMapScalar.scalarType).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Seven fields use !!, so a response missing any of them throws here; description, text,
    // additionText and payload may stay null.
    return Offer(
      name = name!!,
      title = title!!,
      option = option!!,
      description = description,
      text = text,
      additionText = additionText,
      commonPrice = commonPrice!!,
      commonPeriod = commonPeriod!!,
      plans = plans!!,
      offerVendorType = offerVendorType!!,
      payload = payload
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Offer
  ) {
    // toJson writes bare fields with no beginObject, so the caller opens and closes the enclosing
    // object, as obj() does for nested ones.
    writer.name("name")
    customScalarAdapters.responseAdapterFor<String>(OfferNameScalar.scalarType).toJson(writer, customScalarAdapters, value.name)
    writer.name("title")
    StringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name("option")
    NameOptionAdapter.obj().toJson(writer, customScalarAdapters, value.option)
    writer.name("description")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
    writer.name("text")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.text)
    writer.name("additionText")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.additionText)
    writer.name("commonPrice")
    PriceNodeAdapter.obj(true).toJson(writer, customScalarAdapters, value.commonPrice)
    writer.name("commonPeriod")
    AnyAdapter.toJson(writer, customScalarAdapters, value.commonPeriod)
    writer.name("plans")
    PlanWrapperAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.plans)
    writer.name("offerVendorType")
    OfferVendorTypeAdapter.toJson(writer, customScalarAdapters, value.offerVendorType)
    writer.name("payload")
    customScalarAdapters.responseAdapterFor<Map<String, Any?>>(StringToStringMapScalar.scalarType).nullable().toJson(writer, customScalarAdapters, value.payload)
  }
}
