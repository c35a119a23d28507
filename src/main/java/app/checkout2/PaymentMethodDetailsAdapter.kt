/*
 * Reads and writes payment method details as __typename plus an offer fragment parsed by
 * OfferAdapter2. Decoding consumes __typename, rewinds to the start of the current object and
 * hands the whole object to OfferAdapter2.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PaymentMethodDetailsAdapter : Adapter<TypedFragmentValue.PaymentMethodDetails> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TypedFragmentValue.PaymentMethodDetails {

        // __typename comes first; the fragment adapter reads the rest
        var typename: String? = null
        // Repeated __typename keys overwrite each other; the first other key ends the loop.
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            typename = StringAdapter.fromJson(reader, customScalarAdapters)
        }
        reader.rewind()
        val offer = OfferAdapter2.fromJson(reader, customScalarAdapters)

        // Throws NullPointerException if __typename was never present.
        return TypedFragmentValue.PaymentMethodDetails(typename!!, offer)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TypedFragmentValue.PaymentMethodDetails) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)

        // The offer's fields share the JSON object with __typename.
        OfferAdapter2.toJson(
            writer = writer, customScalarAdapters = customScalarAdapters, value = value.offer
        )
    }
}
