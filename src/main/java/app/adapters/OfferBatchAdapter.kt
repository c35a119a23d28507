package app.adapters

import api.CustomScalarAdapters
import api.StringAdapter
import api.ValueAdapter
import api.list
import api.notNull
import invoice.EventReasonInput.OfferBatch
import invoice.EventReasonInput.TypedFragment
import json.JsonReader
import json.JsonWriter

object OfferBatchAdapter : ValueAdapter<OfferBatch>  {
  /**
   * The when branches 0, 1 and 2 depend on this order, because selectName returns indices into
   * this list.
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
        // write uses the same list(notNull(TypedFragmentAdapter, true)) chain, so list elements
        // are handled alike in both directions.
        2 -> _offers = list(notNull(TypedFragmentAdapter, true)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // All three fields are required; if any key is absent from the object, its !! throws.
    return invoice.EventReasonInput.OfferBatch(batchPositionId = _batchPositionId!!,eventSessionId = _eventSessionId!!,offers = _offers!!,)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferBatch) = write(writer, customScalarAdapters, value)

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferBatch)  {
    writer.name("batchPositionId")
    StringAdapter.toJson(writer, customScalarAdapters, value.batchPositionId)

    writer.name("eventSessionId")
    StringAdapter.toJson(writer, customScalarAdapters, value.eventSessionId)

    writer.name("offers")
    list(notNull(TypedFragmentAdapter, true)).toJson(writer, customScalarAdapters, value.offers)
  }
}
