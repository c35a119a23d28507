/*
 * Writes a StoreOfferV2Input with its offer name and a list of purchase plans, handing each plan
 * to CommonPriceAdapter. Reading throws.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import app.purchase.OfferNameScalar
import app.purchase.StoreOfferV2Input

object OfferAdapter : Adapter<StoreOfferV2Input> {

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoreOfferV2Input =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: StoreOfferV2Input,
  ) {
    writer.name("offerName")
    // The offer name is a custom scalar, so its adapter is taken from the CustomScalarAdapters
    // registered under OfferNameScalar.scalarType.
    customScalarAdapters.responseAdapterFor<String>(OfferNameScalar.scalarType).toJson(writer, customScalarAdapters, value.offerName)

    writer.name("purchasePlans")
    // The list itself is required, but its elements may be null and are each written as JSON null.
    // obj() wraps every plan in its own object.
    CommonPriceAdapter.obj().nullable().list()
        .toJson(writer, customScalarAdapters, value.purchasePlans)
  }
}
