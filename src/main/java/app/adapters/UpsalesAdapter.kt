/*
 * Converts an UpsaleComposite to and from response JSON with three required fields:
 * offersBatchIdUpsale, eventSessionId and upsales, a list of OfferAsset objects in which any entry
 * may be null. fromJson gathers the fields in any order and builds the value after the loop. write
 * emits them in the listed order inside an object the caller opens.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import invoice.UpsaleQuery.OfferAsset
import invoice.UpsaleQuery.UpsaleComposite

object UpsalesAdapter : Adapter<UpsaleComposite> {
  /**
   * The position of each name is the index selectName returns, so this order must match the when
   * branches below.
   */
  private val RESPONSE_NAMES: List<String> =
      listOf("offersBatchIdUpsale", "eventSessionId", "upsales")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UpsaleComposite {
    var offersBatchIdUpsale: String? = null
    var eventSessionId: String? = null
    var upsales: List<OfferAsset?>? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> offersBatchIdUpsale = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> eventSessionId = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> upsales =
            OfferAssetAdapter.obj().nullable().list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // If any of the three keys is missing, its local stays null and the matching !! throws
    // NullPointerException.
    return UpsaleComposite(
      offersBatchIdUpsale = offersBatchIdUpsale!!,
      eventSessionId = eventSessionId!!,
      upsales = upsales!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpsaleComposite
  ) {
    write(writer, customScalarAdapters, `value`)
  }

  fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpsaleComposite
  ) {
    writer.name("offersBatchIdUpsale")
    StringAdapter.toJson(writer, customScalarAdapters, value.offersBatchIdUpsale)
    writer.name("eventSessionId")
    StringAdapter.toJson(writer, customScalarAdapters, value.eventSessionId)
    writer.name("upsales")
    // obj() wraps each entry in its own object, nullable() lets individual entries be null, and
    // list() writes them all as one JSON array.
    OfferAssetAdapter.obj().nullable().list().toJson(writer, customScalarAdapters, value.upsales)
  }
}
