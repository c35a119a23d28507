/*
 * Maps an object with a single period field to OfferTrialPlan, keeping the period as whatever
 * AnyAdapter produces from the JSON value. Reading stops at the first selectName result other than
 * 0. A missing period then throws a NullPointerException on !!. toJson writes back just that one
 * field.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PeriodAdapter : Adapter<OfferTrialPlan> {
    private val RESPONSE_NAMES = listOf("period")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferTrialPlan {
        var period: Any? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> period = AnyAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return OfferTrialPlan(period = period!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferTrialPlan) {
        writer.name("period")
        AnyAdapter.toJson(writer, customScalarAdapters, value.period)
    }
}
