/*
 * Reads and writes a payment method's asset as its __typename plus the fields of a payment button
 * asset fragment. Decoding passes over one object twice: a scan for __typename, then a rewind so
 * PaymentButtonAssetAdapter reads the same object from its start.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object AssetAdapter2 : Adapter<PaymentMethod.Asset> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaymentMethod.Asset {
        // __typename comes first; the fragment adapter reads the rest
        var typename: String? = null
        // Loops only while the next name is __typename, so a repeated key keeps the last value;
        // any other name ends the scan.
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            typename = StringAdapter.fromJson(reader, customScalarAdapters)
        }
        reader.rewind()
        val paymentButtonAsset = PaymentButtonAssetAdapter.fromJson(reader, customScalarAdapters)

        // Throws NullPointerException if no __typename was read.
        return PaymentMethod.Asset(
            __typename = typename!!,
            paymentButtonAsset = paymentButtonAsset
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaymentMethod.Asset) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // The fragment's fields go into the same JSON object as __typename; the caller opens and
        // closes that object.
        PaymentButtonAssetAdapter.toJson(writer, customScalarAdapters, value.paymentButtonAsset)
    }
}
