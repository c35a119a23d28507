/*
 * Builds OfferPlan.OnTrialPlan by taking __typename and then parsing the same object again through
 * PeriodAdapter. This requires a reader that can go back to the object's start. toJson writes
 * __typename followed by PeriodAdapter's fields, all in one flat object.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypedWrapperAdapter : Adapter<OfferPlan.OnTrialPlan> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferPlan.OnTrialPlan {
      var typename: String? = null
      while (true) { 
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // go back to the object's start so the fragment adapter sees all its fields
      reader.rewind()
      val offerTrialPlan = PeriodAdapter.fromJson(reader, customScalarAdapters)

      // A missing __typename throws NullPointerException here, even though PeriodAdapter has
      // already parsed the object.
      return OfferPlan.OnTrialPlan(
        __typename = typename!!, 
        offerTrialPlan = offerTrialPlan
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferPlan.OnTrialPlan) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // PeriodAdapter writes into the object that is already open, so the caller must have begun
      // that object before toJson runs.
      PeriodAdapter.toJson(writer, customScalarAdapters, value.offerTrialPlan)
    }
  }
