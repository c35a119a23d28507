package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * An offer's price plan: __typename, then the fields of the plan kind (intro, intro until a date,
 * trial, trial until a date) that typename names, from the same object (the caller opens it; the
 * reader must be buffered to rewind).
 */
object PlanPriceAdapter : Adapter<OfferPlan> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferPlan {
        var typename: String? = null
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            typename = StringAdapter.fromJson(reader, customScalarAdapters)
        }
        checkNotNull(typename) { "__typename was not found" }

        fun <T> readIf(name: String, adapter: Adapter<T>): T? =
            reader.readFragmentIf(typename, name, adapter, customScalarAdapters)

        return OfferPlan(
            __typename = typename,
            onIntroPlan = readIf("IntroPlan", TypedValueAdapter),
            onIntroUntilPlan = readIf("IntroUntilPlan", TypedValueBAdapter),
            onTrialPlan = readIf("TrialPlan", TypedWrapperAdapter),
            onTrialUntilPlan = readIf("TrialUntilPlan", TypedLinkAdapter),
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferPlan) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        value.onIntroPlan?.let { TypedValueAdapter.toJson(writer, customScalarAdapters, it) }
        value.onIntroUntilPlan?.let { TypedValueBAdapter.toJson(writer, customScalarAdapters, it) }
        value.onTrialPlan?.let { TypedWrapperAdapter.toJson(writer, customScalarAdapters, it) }
        value.onTrialUntilPlan?.let { TypedLinkAdapter.toJson(writer, customScalarAdapters, it) }
    }
}
