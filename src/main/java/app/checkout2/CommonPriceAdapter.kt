/*
 * Reads and writes an offer's common price: a JSON object holding __typename beside the currency
 * and amount fields that OfferPriceAdapter handles. Reading makes two passes over that one object.
 * OfferAdapter2 therefore wraps this adapter in obj(true), whose buffered reader makes rewind
 * possible. Writing puts __typename and the price fields into the same single object.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CommonPriceAdapter : Adapter<Offer.CommonPrice> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Offer.CommonPrice {
        var typeName: String? = null
        // Only __typename is taken on this pass, and the loop ends once selectName returns
        // anything other than 0.
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            typeName = StringAdapter.fromJson(reader, customScalarAdapters)
        }

        // The fragment fields are read from the same object again
        reader.rewind()
        val offerPrice = OfferPriceAdapter.fromJson(reader, customScalarAdapters)

        // A missing __typename throws a NullPointerException here through !!.
        return Offer.CommonPrice(__typename = typeName!!, offerPrice)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Offer.CommonPrice) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        OfferPriceAdapter.toJson(writer, customScalarAdapters, value.offerPrice)
    }
}
