/*
 * Reads and writes the ExternalDorsaRen wrapper by delegating its single nested object to
 * OfferBatchAdapter. fromJson loops over the keys it recognises, and write emits the same key
 * followed by the batch.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import invoice.EventReasonInput.ExternalDorsaRen
import invoice.EventReasonInput.OfferBatch

/**
 * Wraps one OfferBatch under the key "externalDorsaRen", stored in the property offerBatch.
 */
object ExternalDorsaRenAdapter : Adapter<ExternalDorsaRen>  {
  private val RESPONSE_NAMES = listOf("externalDorsaRen")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ExternalDorsaRen  {
    var _externalDorsaRen: OfferBatch? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj() consumes the braces of the nested batch before the loop looks for the next key.
        0 -> _externalDorsaRen = OfferBatchAdapter.obj().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }

    // A missing key makes !! throw NullPointerException. A repeated key keeps only the last batch
    // read.
    return invoice.EventReasonInput.ExternalDorsaRen(offerBatch = _externalDorsaRen!!,)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: ExternalDorsaRen) = write(writer, customScalarAdapters, value)

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: ExternalDorsaRen)  {
    writer.name("externalDorsaRen")
    // OfferBatchAdapter.write emits only fields, so obj() supplies the nested object's braces.
    OfferBatchAdapter.obj().toJson(writer, customScalarAdapters, value.offerBatch)
  }
}
