/*
 * Converts a TestInput.FlagsTestId to and from a JSON object with a string list under flags and a
 * Long under testId. The Long is handled not by a built-in adapter but by the one registered on
 * the passed-in CustomScalarAdapters for LongScalar.scalarType. Reading and writing that field
 * therefore depend on that registration.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import app.purchase.LongScalar
import invoice.TestInput

object FlagsTestIdAdapter : Adapter<TestInput.FlagsTestId> {
  private val RESPONSE_NAMES = listOf("flags", "testId")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TestInput.FlagsTestId {
    var flags: kotlin.collections.List<kotlin.String>? = null
    var testId: kotlin.Long? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Each element must be a string. For example, ["a","b"] becomes a two-element list, and []
        // becomes an empty list, which still passes the !! check below.
        0 -> flags = StringAdapter.list().fromJson(reader, customScalarAdapters)
        1 -> testId = customScalarAdapters.responseAdapterFor<Long>(LongScalar.scalarType).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Both keys are required, and a missing one makes its !! throw NullPointerException.
    return TestInput.FlagsTestId(
      flags = flags!!,
      testId = testId!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TestInput.FlagsTestId,
  ) {
    write(writer, customScalarAdapters, `value`)
  }

  fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TestInput.FlagsTestId,
  ) {
    writer.name("flags")
    StringAdapter.list().toJson(writer, customScalarAdapters,
        `value`.flags)
    writer.name("testId")
    customScalarAdapters.responseAdapterFor<Long>(LongScalar.scalarType).toJson(writer, customScalarAdapters,
        `value`.testId)
  }
}
