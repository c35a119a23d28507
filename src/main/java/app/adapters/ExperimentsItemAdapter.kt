package app.adapters

import invoice.Experiments.ExperimentsItem

object ExperimentsItemAdapter : ValueAdapter<ExperimentsItem> {
  /**
   * The index order here must match the numbered branches in fromJson.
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
        // testIds and triggeredTestIds are read as single strings, unlike the list written under
        // testIds by OffersInputAdapter.
        0 -> testIds = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> triggeredTestIds = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        // The list is required, but its entries may be null.
        2 -> triggeredExperimentSet =
            Adapters.list(Adapters.nullable(Adapters.obj(FlagsTestIdAdapter,
                false))).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // All three fields are required. Any missing or null one throws NullPointerException.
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
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.testIds)
    writer.name("triggeredTestIds")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.triggeredTestIds)
    writer.name("triggeredExperimentSet")
    // Written with the same nullable-entry list adapter used for reading, so null entries
    // round-trip.
    Adapters.list(Adapters.nullable(Adapters.obj(FlagsTestIdAdapter,
        false))).write(writer, customScalarAdapters, value.triggeredExperimentSet)
  }
}
