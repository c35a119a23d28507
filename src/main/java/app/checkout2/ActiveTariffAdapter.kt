/*
 * Reads and writes the active-tariff object, whose single name field goes through the custom
 * scalar adapter registered for OfferNameScalar rather than a built-in string adapter.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.purchase.OfferNameScalar

internal object ActiveTariffAdapter : Adapter<TypedFragmentValue.ActiveTariff> {
    private val RESPONSE_NAMES = listOf("name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TypedFragmentValue.ActiveTariff {
        var name: String? = null
        // Only index 0 exists, so the loop stops on any other result from selectName, and a
        // repeated name key overwrites the earlier value.
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            name = customScalarAdapters.responseAdapterFor<String>(OfferNameScalar.scalarType).fromJson(reader, customScalarAdapters)
        }
        // Throws if the object carried no name key.
        return TypedFragmentValue.ActiveTariff(name!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TypedFragmentValue.ActiveTariff) {
        write(writer, customScalarAdapters, value)
    }

    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TypedFragmentValue.ActiveTariff) {
        writer.name("name")
        customScalarAdapters.responseAdapterFor<String>(OfferNameScalar.scalarType).toJson(writer, customScalarAdapters, value.name)
    }
}
