/*
 * Reads the two texts in whatever order their names arrive, then builds PaymentText. toJson writes
 * them back in a fixed order, first then next, into the object the caller opened.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads and writes the payment texts of OffersData: firstPaymentText and nextPaymentText, both
 * required.
 */
object PaymentTextAdapter : Adapter<OffersData.PaymentText> {
    private val RESPONSE_NAMES = listOf("firstPaymentText", "nextPaymentText")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OffersData.PaymentText {
        var firstPaymentText: String? = null
        var nextPaymentText: String? = null
        while (true) {
            // The index from selectName picks the field: 0 is the first text and 1 the next. Any
            // other result ends the loop, and a name seen twice keeps its later value.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> firstPaymentText = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> nextPaymentText = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A text that was never read throws NullPointerException here; no empty default is used.
        return OffersData.PaymentText(
            firstPaymentText = firstPaymentText!!,
            nextPaymentText = nextPaymentText!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OffersData.PaymentText) {
        writer.name("firstPaymentText")
        StringAdapter.toJson(writer, customScalarAdapters, value.firstPaymentText)
        writer.name("nextPaymentText")
        StringAdapter.toJson(writer, customScalarAdapters, value.nextPaymentText)
    }
}
