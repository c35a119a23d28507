/*
 * Converts OfferBatch with three required keys: two strings and a list of offers. Each offer is an
 * object decoded by TypedFragmentAdapter. fromJson fills one local per key in a selectName loop
 * and builds the batch only after the loop ends, and write emits the keys in the same order as
 * RESPONSE_NAMES.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import invoice.EventReasonInput.OfferBatch
import invoice.EventReasonInput.TypedFragment

object OfferBatchAdapter : Adapter<OfferBatch>  {
  /**
   * A name's position in this list is its branch number in fromJson's when. Reordering the names
   * without reordering the branches would store values in the wrong variables.
   */
  private val RESPONSE_NAMES = listOf("batchPositionId","eventSessionId","offers")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferBatch  {
    var _batchPositionId: String? = null
    var _eventSessionId: String? = null
    var _offers: List<TypedFragment>? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _batchPositionId = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> _eventSessionId = StringAdapter.fromJson(reader, customScalarAdapters)
        // The value must be an array. obj() wraps each element, so TypedFragmentAdapter sees the
        // fields of one offer at a time.
        2 -> _offers = TypedFragmentAdapter.obj().list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // All three fields are required. A missing key throws NullPointerException at the first
    // failing !!, checked in argument order.
    return invoice.EventReasonInput.OfferBatch(batchPositionId = _batchPositionId!!,eventSessionId = _eventSessionId!!,offers = _offers!!,)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferBatch) = write(writer, customScalarAdapters, value)

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferBatch)  {
    writer.name("batchPositionId")
    StringAdapter.toJson(writer, customScalarAdapters, value.batchPositionId)

    writer.name("eventSessionId")
    StringAdapter.toJson(writer, customScalarAdapters, value.eventSessionId)

    writer.name("offers")
    TypedFragmentAdapter.obj().list().toJson(writer, customScalarAdapters, value.offers)
  }
}
