/*
 * Wraps a single required experiments object and delegates its contents to ExperimentsItemAdapter
 * through obj(), which supplies the beginObject/endObject around the nested fields. Reading and
 * writing mirror each other, with one key in and the same key out.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import invoice.Experiments.ExperimentsResult
import invoice.Experiments.ExperimentsItem

object ExperimentsResultAdapter : Adapter<ExperimentsResult> {
  private val RESPONSE_NAMES: List<String> = listOf("experiments")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ExperimentsResult {
    var experiments: ExperimentsItem? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> experiments =
            ExperimentsItemAdapter.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A response without the experiments key leaves the local null, and the !! then throws instead
    // of producing a partial result.
    return ExperimentsResult(
      experiments = experiments!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ExperimentsResult
  ) {
    write(writer, customScalarAdapters, `value`)
  }

  fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ExperimentsResult
  ) {
    writer.name("experiments")
    ExperimentsItemAdapter.obj().toJson(writer, customScalarAdapters,
        value.experiments)
  }
}
