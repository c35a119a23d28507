/*
 * Converts an ExperimentsItem to and from the JSON of a response object with three fields: two
 * strings and a list of possibly-null FlagsTestId objects. fromJson collects the fields in
 * whatever order they arrive into nullable locals and builds the item once the loop ends. write
 * emits them back in declaration order without opening or closing the object itself.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import invoice.Experiments.ExperimentsItem
import invoice.TestInput.FlagsTestId

object ExperimentsItemAdapter : Adapter<ExperimentsItem> {
  /**
   * The position of each name here is the index selectName returns, so this order must match the
   * when branches below.
   */
  private val RESPONSE_NAMES: List<String> = listOf("testIds", "triggeredTestIds",
      "triggeredExperimentSet")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ExperimentsItem {
    var testIds: String? = null
    var triggeredTestIds: String? = null
    var triggeredExperimentSet: List<FlagsTestId?>? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> testIds = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> triggeredTestIds = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> triggeredExperimentSet =
            FlagsTestIdAdapter.obj().nullable().list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Every field is required: if the object lacked any of the three keys, that local is still
    // null and the matching !! throws NullPointerException.
    return ExperimentsItem(
      testIds = testIds!!,
      triggeredTestIds = triggeredTestIds!!,
      triggeredExperimentSet = triggeredExperimentSet!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ExperimentsItem
  ) {
    write(writer, customScalarAdapters, `value`)
  }

  fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ExperimentsItem
  ) {
    writer.name("testIds")
    StringAdapter.toJson(writer, customScalarAdapters, value.testIds)
    writer.name("triggeredTestIds")
    StringAdapter.toJson(writer, customScalarAdapters, value.triggeredTestIds)
    writer.name("triggeredExperimentSet")
    // The list itself is non-null while each element may be null, mirroring the read side.
    FlagsTestIdAdapter.obj().nullable().list().toJson(writer, customScalarAdapters, value.triggeredExperimentSet)
  }
}
