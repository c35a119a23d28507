/*
 * Converts OffersData.LegalInfo to and from JSON by pairing its __typename with SectionAdapter's
 * fields, which are read from and written into the same JSON object.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object LegalInfoAdapter : Adapter<OffersData.LegalInfo> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        OffersData.LegalInfo {
      var typename: String? = null
      // The loop runs until selectName finds no further __typename key. If the key never appears,
      // typename stays null and the !! in the return throws.
      while (reader.selectName(RESPONSE_NAMES) == 0) {
        typename = StringAdapter.fromJson(reader, customScalarAdapters)
      }
      // Rewind so the fragment adapter reads the same object again
      reader.rewind()
      val legalInfo = SectionAdapter.fromJson(reader, customScalarAdapters)
      return OffersData.LegalInfo(typename!!, legalInfo)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: OffersData.LegalInfo,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.typename)
      // There is no beginObject here, because the caller's obj() wrapper opens and closes the
      // object, so SectionAdapter's fields are written next to __typename.
      SectionAdapter.toJson(writer, customScalarAdapters, value.legalInfo)
    }
  }
