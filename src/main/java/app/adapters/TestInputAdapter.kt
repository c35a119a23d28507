/*
 * Serializes a TestInput, whose three fields are Optional, into JSON. It only writes; fromJson
 * throws IllegalStateException.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import app.adapter.GeoTargetAdapter
import app.purchase.LongScalar
import app.purchase.StringToAnyMapScalar
import invoice.TestInput

object TestInputAdapter : Adapter<TestInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TestInput = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TestInput,
  ) {
    write(writer, customScalarAdapters, `value`)
  }

  // Only fields that are present get written.
  fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TestInput,
  ) {
    // Absent fields are skipped entirely, but Optional.Present(null) still writes the key with a
    // JSON null through nullable(). For example, Present(null) for locationInput gives
    // "locationInput": null, while Absent gives no key at all.
    if (`value`.locationInput is Optional.Present) {
      writer.name("locationInput")
      GeoTargetAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, `value`.locationInput)
    }
    if (`value`.params is Optional.Present) {
      writer.name("params")
      // params is a string-to-anything map written through the adapter registered for
      // StringToAnyMapScalar.scalarType on the passed-in CustomScalarAdapters.
      customScalarAdapters.responseAdapterFor<Map<String, Any?>>(StringToAnyMapScalar.scalarType).nullable().present().toJson(writer, customScalarAdapters,
          `value`.params)
    }
    if (`value`.testIds is Optional.Present) {
      writer.name("testIds")
      // Each list element goes through the Long scalar adapter in turn. Present(listOf(1L, 2L))
      // becomes a two-element array, and Present(null) becomes null rather than an empty array.
      customScalarAdapters.responseAdapterFor<Long>(LongScalar.scalarType).list().nullable().present().toJson(writer, customScalarAdapters,
          `value`.testIds)
    }
  }
}
