/*
 * Writes a FamilyStatus's language value under the key language. The reverse direction is refused
 * with IllegalStateException.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import invoice.FamilyStatus

object LanguageInputAdapter : Adapter<FamilyStatus> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      FamilyStatus = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FamilyStatus,
  ) {
    write(writer, customScalarAdapters, `value`)
  }

  fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FamilyStatus,
  ) {
    writer.name("language")
    // AnyAdapter writes whatever runtime value language holds. A string, number, list or map each
    // produces its matching JSON form, so the output shape follows the value rather than a fixed
    // type.
    AnyAdapter.toJson(writer, customScalarAdapters, `value`.language)
  }
}
