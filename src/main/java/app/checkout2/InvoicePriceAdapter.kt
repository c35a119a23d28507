/*
 * Decodes a price as its __typename plus an offer price fragment read by OfferPriceAdapter, and
 * encodes it back into one object. The reader is scanned once for __typename, then rewound so the
 * fragment adapter sees every field.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object InvoicePriceAdapter : Adapter<TypedFragmentValue.Price> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TypedFragmentValue.Price {
        // __typename comes first; the fragment adapter reads the rest
        var typename: String? = null
        // Only a leading __typename is consumed; the first other name stops the scan.
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            typename = StringAdapter.fromJson(reader, customScalarAdapters)
        }
        reader.rewind()
        val offerPrice = OfferPriceAdapter.fromJson(reader, customScalarAdapters)

        // Throws NullPointerException when __typename is absent.
        return TypedFragmentValue.Price(typename!!, offerPrice)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TypedFragmentValue.Price) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)

        // Writes the fragment's fields after __typename into the object the caller opened.
        OfferPriceAdapter.toJson(
            writer = writer, customScalarAdapters = customScalarAdapters, value = value.offerPrice
        )
    }
}
