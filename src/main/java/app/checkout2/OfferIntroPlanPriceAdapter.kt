/*
 * Reads and writes a price whose __typename and OfferPrice fragment fields share one JSON object.
 * fromJson makes two passes over that object, and toJson flattens both parts into it.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter


object OfferIntroPlanPriceAdapter: Adapter<OfferIntroPlan.OfferIntroPlanPrice> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferIntroPlan.OfferIntroPlanPrice {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The fragment fields are read again from the start of the same object
        reader.rewind()
        // rewind needs a reader that can return to the start of the object, such as the buffered
        // one that obj(true) in OfferIntroPlanAdapter supplies.
        val offerPrice = OfferPriceAdapter.fromJson(reader, customScalarAdapters)
        return OfferIntroPlan.OfferIntroPlanPrice(
            __typename = typename!!,
            offerPrice = offerPrice
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferIntroPlan.OfferIntroPlanPrice) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // The fragment fields are written with no name of their own, so they sit beside __typename
        // in the same object, which matches how fromJson reads them.
        OfferPriceAdapter.toJson(writer, customScalarAdapters, value.offerPrice)
    }
}
