/*
 * Reads and writes one entry of an offer's plans list: __typename plus the fields that
 * PlanPriceAdapter reads from the same JSON object. fromJson takes __typename first, then rewinds
 * and hands the whole object to PlanPriceAdapter. This needs the buffered reader that
 * OfferAdapter2 requests with obj(true).
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PlanAdapter : Adapter<Offer.Plan> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Offer.Plan {
        var typeName: String? = null
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            typeName = StringAdapter.fromJson(reader, customScalarAdapters)
        }

        // The fragment fields are read from the same object again
        reader.rewind()
        val planPriceAdapter = PlanPriceAdapter.fromJson(reader, customScalarAdapters)

        // A missing __typename throws on !!. toJson writes __typename before the plan price
        // fields, all in one object.
        return Offer.Plan(__typename = typeName!!, planPrice = planPriceAdapter)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Offer.Plan) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PlanPriceAdapter.toJson(writer, customScalarAdapters, value.planPrice)
    }
}
