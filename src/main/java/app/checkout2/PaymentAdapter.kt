/*
 * Decodes a payment as __typename plus a legal info section handled by SectionAdapter, and writes
 * both back into one JSON object. Reading scans for __typename, rewinds the same object, then lets
 * SectionAdapter read it from the start.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PaymentAdapter : Adapter<TypedFragmentValue.Payment> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TypedFragmentValue.Payment {
        // __typename comes first; the fragment adapter reads the rest
        var typename: String? = null
        // Stops at the first name other than __typename.
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            typename = StringAdapter.fromJson(reader, customScalarAdapters)
        }
        reader.rewind()
        val legalInfo = SectionAdapter.fromJson(reader, customScalarAdapters)

        // A missing __typename throws NullPointerException here.
        return TypedFragmentValue.Payment(typename!!, legalInfo)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TypedFragmentValue.Payment) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)

        // SectionAdapter adds its fields to the object after __typename.
        SectionAdapter.toJson(
            writer = writer, customScalarAdapters = customScalarAdapters, value = value.legalInfo
        )
    }
}
