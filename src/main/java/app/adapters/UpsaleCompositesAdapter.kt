/*
 * Wraps the upsaleComposites field of the upsale query result. The nested object is parsed and
 * written by UpsalesAdapter through obj(), which consumes and emits that object's braces.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import invoice.UpsaleQuery

object UpsaleCompositesAdapter : Adapter<UpsaleQuery.UpsaleCompositesData> {
  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters,
  ): UpsaleQuery.UpsaleCompositesData {
    var value_upsaleComposites: UpsaleQuery.UpsaleComposite? = null;

    while (true) {
      // Only "upsaleComposites" selects 0; any other result ends the loop.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> {
          value_upsaleComposites =
            UpsalesAdapter.obj().fromJson(reader, customScalarAdapters)
        }

        else -> break
      }
    }

    // The field is required, so a missing or null upsaleComposites makes the !! throw
    // NullPointerException.
    return UpsaleQuery.UpsaleCompositesData(
      upsaleComposites = value_upsaleComposites!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: UpsaleQuery.UpsaleCompositesData,
  ) {
    writer.name("upsaleComposites")
    UpsalesAdapter.obj().toJson(writer, customScalarAdapters, value.upsaleComposites)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "upsaleComposites",
  )
}
