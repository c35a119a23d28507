/*
 * Decodes a total amount as its __typename followed by a price read with OfferAdapter2, and writes
 * the pair back into one object. fromJson rewinds the reader after the __typename scan so
 * OfferAdapter2 starts again from the beginning of the object.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TotalAmountAdapter : Adapter<TypedFragmentValue.TotalAmount> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TypedFragmentValue.TotalAmount {
        // __typename comes first; the fragment adapter reads the rest
        var typename: String? = null
        // Only leading __typename entries are read here.
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            typename = StringAdapter.fromJson(reader, customScalarAdapters)
        }
        reader.rewind()
        val invoicePrice = OfferAdapter2.fromJson(reader, customScalarAdapters)

        // A missing __typename makes this throw NullPointerException.
        return TypedFragmentValue.TotalAmount(typename!!, invoicePrice)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TypedFragmentValue.TotalAmount) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)

        // Writes the price fields into the caller's object right after __typename.
        OfferAdapter2.toJson(
            writer = writer, customScalarAdapters = customScalarAdapters, value = value.invoicePrice
        )

    }
}
