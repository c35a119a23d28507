package app.adapters

import api.CustomScalarAdapters
import api.ValueAdapter
import api.notNull
import invoice.EventReasonInput.ExternalDorsaRen
import invoice.EventReasonInput.OfferBatch
import json.JsonReader
import json.JsonWriter

/**
 * Wraps one OfferBatch under the key "externalDorsaRen", stored in the property offerBatch.
 */
object ExternalDorsaRenAdapter : ValueAdapter<ExternalDorsaRen>  {
  private val RESPONSE_NAMES = listOf("externalDorsaRen")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ExternalDorsaRen  {
    var _externalDorsaRen: OfferBatch? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _externalDorsaRen = notNull(OfferBatchAdapter).fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }

    // A missing key leaves the batch null and !! throws, so the result always holds a batch.
    return invoice.EventReasonInput.ExternalDorsaRen(offerBatch = _externalDorsaRen!!,)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: ExternalDorsaRen) = write(writer, customScalarAdapters, value)

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: ExternalDorsaRen)  {
    writer.name("externalDorsaRen")
    notNull(OfferBatchAdapter).toJson(writer, customScalarAdapters, value.offerBatch)
  }
}
