/*
 * Writes a Location as an object whose accuracy, latitude and longitude are required Doubles
 * written through DoubleAdapter. Reading throws because the type is only sent.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.purchase.Location

object LocationAdapter : Adapter<Location> {

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Location =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Location,
  ) {
    // There are no Optional checks here, so all three keys are always written, in this order.
    writer.name("accuracy")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.accuracy)

    writer.name("latitude")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.latitude)

    writer.name("longitude")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.longitude)
  }
}
