/*
 * Converts an offer's tariff, an object with one required name, between JSON and Offer.Tariff.
 * OfferAdapter2 reaches it through obj(), which opens and closes the object.
 */
package app.checkout2

import app.purchase.TariffNameScalar
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TariffAdapter : Adapter<Offer.Tariff> {
    private val RESPONSE_NAMES = listOf("name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Offer.Tariff {
        var name: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The tariff name is a custom scalar, so its adapter comes from
                // customScalarAdapters by TariffNameScalar's type. toJson uses the same lookup.
                0 -> name = customScalarAdapters.responseAdapterFor<String>(TariffNameScalar.scalarType).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing name throws a NullPointerException on !!.
        return Offer.Tariff(name = name!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Offer.Tariff) {
        writer.name("name")
        customScalarAdapters.responseAdapterFor<String>(TariffNameScalar.scalarType).toJson(writer, customScalarAdapters, value.name)
    }
}
