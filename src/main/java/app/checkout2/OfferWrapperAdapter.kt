/*
 * Converts OffersData.OfferWrapper to and from JSON: fromJson takes __typename, rewinds the
 * reader, and hands the same object to OfferFieldsAdapter for fields; toJson writes __typename and
 * then OfferFieldsAdapter's fields into the object the caller opened.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object OfferWrapperAdapter : Adapter<OffersData.OfferWrapper> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OffersData.OfferWrapper {
    var __typename: String? = null

    while (true) {
      // Only index 0 exists, so any -1 from selectName ends the loop before the rewind.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // the fragment reads the same object again
    reader.rewind()
    val fields = OfferFieldsAdapter.fromJson(reader, customScalarAdapters)
    return OffersData.OfferWrapper(
      typename = __typename!!,
      fields = fields
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: OffersData.OfferWrapper
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    OfferFieldsAdapter.toJson(writer, customScalarAdapters, value.fields)
  }
}
