package app.adapters

import app.checkout2.PositionAdapter
import app.json.CustomScalarAdapters
import app.json.JsonReader
import app.json.JsonWriter
import app.json.ValueAdapter
import invoice.UpsaleQuery

object TypedFragmentAdapter3 : ValueAdapter<UpsaleQuery.TypedFragmentData> {
  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters,
  ): UpsaleQuery.TypedFragmentData {
    var value_typename: String? = null;
    while (true) {
      // Only __typename is picked out here. The other fields are left for PositionAdapter.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> value_typename = STRING.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // the fragment reads the same object again from its start
    reader.rewind()
    // value is read from the same object after the rewind, not from a nested key.
    val value_value = PositionAdapter.read(reader, customScalarAdapters)

    // A missing __typename throws here.
    return UpsaleQuery.TypedFragmentData(
      typename = value_typename!!,
      value = value_value,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: UpsaleQuery.TypedFragmentData,
  ) {
    writer.name("__typename")
    STRING.toJson(writer, customScalarAdapters, value.typename)
    // Writes the position fields into the current object with no name before them.
    PositionAdapter.write(writer, customScalarAdapters, value.value)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename",
  )
}
