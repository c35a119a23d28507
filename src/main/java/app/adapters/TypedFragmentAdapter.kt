/*
 * Reads a TypedFragment in two passes over one JSON object: first __typename, then the fields
 * PositionAdapter reads after a rewind. write emits __typename and then lets PositionAdapter add
 * its fields to the same object. Callers such as OfferBatchAdapter wrap it in obj() to supply the
 * braces.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.checkout2.PositionAdapter
import invoice.EventReasonInput.TypedFragment

object TypedFragmentAdapter : Adapter<TypedFragment>  {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TypedFragment  {
    var _typename: String? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Keys other than __typename end the loop. They are left for PositionAdapter to read after
        // the rewind.
        0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // the fragment fields are read from the same object again
    reader.rewind()
    // PositionAdapter is called without obj(), so it works on the current object rather than a
    // nested one.
    val _fragment = PositionAdapter.fromJson(reader, customScalarAdapters)
    // A missing __typename makes !! throw NullPointerException.
    return invoice.EventReasonInput.TypedFragment(typename = _typename!!,fragment = _fragment,)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TypedFragment) = write(writer, customScalarAdapters, value)

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TypedFragment)  {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)

    // No key is written before the fragment, so its fields sit alongside __typename in the same
    // object.
    PositionAdapter.toJson(writer, customScalarAdapters, value.fragment)
  }
}
