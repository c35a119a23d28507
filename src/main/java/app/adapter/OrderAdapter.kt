/*
 * Writes an Order as an object with a single required orderId string. Reading throws because the
 * type is only sent. StoreOffersAdapter uses it for each inAppPurchases element.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.purchase.Order

object OrderAdapter : Adapter<Order> {

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Order =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Order,
  ) {
    writer.name("orderId")
    StringAdapter.toJson(writer, customScalarAdapters, value.orderId)
  }
}
