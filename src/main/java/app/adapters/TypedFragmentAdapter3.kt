/*
 * Reads one object twice: first for its __typename, then, after rewinding, for the fields
 * PositionAdapter handles, and combines both results into one TypedFragmentData. Writing mirrors
 * this by emitting __typename and then letting PositionAdapter write into the same object. No
 * braces are written here.
 */
package app.adapters

import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.checkout2.PositionAdapter
import invoice.UpsaleQuery

object TypedFragmentAdapter3 : Adapter<UpsaleQuery.TypedFragmentData> {
  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters,
  ): UpsaleQuery.TypedFragmentData {
    var value_typename: String? = null;
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> value_typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // the fragment reads the same object again from its start
    reader.rewind()
    // Rewinding works only when the reader holds the whole object in memory, as the buffered
    // obj(true) wrapping provides.
    val value_value = PositionAdapter.fromJson(reader, customScalarAdapters)

    // A missing __typename throws at the !!, even after PositionAdapter has already read its
    // fields successfully.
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
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    // Because toJson writes no braces, PositionAdapter's output shares the object that __typename
    // was written into.
    PositionAdapter.toJson(writer, customScalarAdapters, value.value)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename",
  )
}
