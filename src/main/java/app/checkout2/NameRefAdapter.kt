/*
 * Reads and writes OfferFields.Name, a one-field object whose name passes through the adapter that
 * customScalarAdapters holds for OptionNameScalar.scalarType; it matches NameOptionAdapter but
 * builds OfferFields.Name.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.purchase.OptionNameScalar

object NameRefAdapter : Adapter<OfferFields.Name> {
  private val RESPONSE_NAMES = listOf("name")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferFields.Name {
    var name: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> name = customScalarAdapters.responseAdapterFor<String>(OptionNameScalar.scalarType).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A missing name makes name!! throw, so the object must carry name for fromJson to succeed.
    return OfferFields.Name(
      name = name!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: OfferFields.Name
  ) {
    writer.name("name")
    customScalarAdapters.responseAdapterFor<String>(OptionNameScalar.scalarType).toJson(writer, customScalarAdapters, value.name)
  }
}
