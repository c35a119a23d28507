/*
 * Converts OffersData.TariffOffer to and from JSON: fromJson picks out __typename, rewinds, and
 * lets BannerAdapter read the same object into content; toJson writes __typename and
 * BannerAdapter's fields into one object that the caller has already opened.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ContentWrapperAdapter : Adapter<OffersData.TariffOffer> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OffersData.TariffOffer {
    var __typename: String? = null

    while (true) {
      // selectName yields 0 for __typename and -1 once the object has no more names, which ends
      // the loop.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // the fragment reads the same object again
    reader.rewind()
    val content = BannerAdapter.fromJson(reader, customScalarAdapters)
    return OffersData.TariffOffer(
      typename = __typename!!,
      content = content
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: OffersData.TariffOffer
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    BannerAdapter.toJson(writer, customScalarAdapters, value.content)
  }
}
