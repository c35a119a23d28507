/*
 * Writes a GeoTarget input object with three optional fields, each emitted only when its Optional
 * is Present, so absent fields leave no key. Coordinates and pin position reuse LocationAdapter as
 * a nested object, and reading throws.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import app.purchase.GeoTarget

object GeoTargetAdapter : Adapter<GeoTarget> {

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GeoTarget =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GeoTarget,
  ) {
    // nullable() lets Present(null) write an explicit JSON null, which differs from leaving the
    // key out.
    if (value.coordinates is Optional.Present) {
      writer.name("coordinates")
      LocationAdapter.obj().nullable().present()
          .toJson(writer, customScalarAdapters, value.coordinates)
    }
    if (value.geoId is Optional.Present) {
      writer.name("geoId")
      // geoId has no nullable() wrapper, so a present value must hold a non-null Int.
      IntAdapter.present()
          .toJson(writer, customScalarAdapters, value.geoId)
    }
    if (value.geoPinPosition is Optional.Present) {
      writer.name("geoPinPosition")
      LocationAdapter.obj().nullable().present()
          .toJson(writer, customScalarAdapters, value.geoPinPosition)
    }
  }
}
