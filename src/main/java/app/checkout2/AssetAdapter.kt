/*
 * Converts an asset object with three required string fields to and from JSON. fromJson fills each
 * field by its index in RESPONSE_NAMES and builds the value once the loop ends. write emits the
 * same three keys in the same order but does not open or close an object, so callers rely on the
 * obj() wrapper for the braces.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object AssetAdapter : Adapter<TypedFragmentValue.Asset> {
    private val RESPONSE_NAMES = listOf("buttonText", "buttonTextWithDetails", "subscriptionName")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): TypedFragmentValue.Asset {
        var buttonText: String? = null
        var buttonTextWithDetails: String? = null
        var subscriptionName: String? = null
        // Keys can arrive in any order: subscriptionName first yields index 2 and fills that slot,
        // and the loop ends on any result outside 0 to 2.
        ADAPTER@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> buttonText = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> buttonTextWithDetails = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> subscriptionName = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@ADAPTER
            }
        }
        // All three fields are required, so a missing key throws here instead of producing a
        // partial Asset.
        return TypedFragmentValue.Asset(
            buttonText!!,
            buttonTextWithDetails!!,
            subscriptionName!!,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: TypedFragmentValue.Asset,
    ) {
        write(writer, customScalarAdapters, value)
    }

    fun write(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: TypedFragmentValue.Asset,
    ) {
        writer.name("buttonText")
        StringAdapter.toJson(writer, customScalarAdapters, value.buttonText)

        writer.name("buttonTextWithDetails")
        StringAdapter.toJson(writer, customScalarAdapters, value.buttonTextWithDetails)

        writer.name("subscriptionName")
        StringAdapter.toJson(writer, customScalarAdapters, value.subscriptionName)
    }
}
