/*
 * Reads the until field into an OfferTrialUntilPlan and writes it back under the same name.
 * AnyAdapter keeps the value untyped in both directions.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads and writes the trial-until-plan fragment's "until" in the object the caller opened.
 */
object ObjectValueDAdapter : Adapter<OfferTrialUntilPlan> {
    private val RESPONSE_NAMES = listOf("until")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferTrialUntilPlan {
        var until: Any? = null
        // selectName gives 0 each time it finds until, and a repeated until keeps the last value.
        // Any other result ends the loop.
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            until = AnyAdapter.fromJson(reader, customScalarAdapters)
        }
        // Throws NullPointerException when until was never read.
        return OfferTrialUntilPlan(until = until!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferTrialUntilPlan) {
        writer.name("until")
        AnyAdapter.toJson(writer, customScalarAdapters, value.until)
    }
}
