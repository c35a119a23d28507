/*
 * Reads and writes Offer.Name, an object holding a single name field whose value goes through the
 * custom scalar adapter registered for OptionNameScalar.scalarType rather than a built-in string
 * adapter.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.purchase.OptionNameScalar

object NameOptionAdapter : Adapter<Offer.Name> {
  private val RESPONSE_NAMES = listOf("name")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Offer.Name {
    var name: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> name = customScalarAdapters.responseAdapterFor<String>(OptionNameScalar.scalarType).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // name!! throws when the object lacked name, so a response without it fails instead of
    // yielding a half-built Offer.Name.
    return Offer.Name(
      name = name!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Offer.Name
  ) {
    writer.name("name")
    customScalarAdapters.responseAdapterFor<String>(OptionNameScalar.scalarType).toJson(writer, customScalarAdapters, value.name)
  }
}
