/*
 * Converts LegalInfo, a text plus a list of items, between Apollo JSON and the model. Each item is
 * read through ItemAdapter, which in turn uses TextLinkAdapter for its data.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj


object SectionAdapter: Adapter<LegalInfo> {
  private val RESPONSE_NAMES: List<String> = listOf("text", "items")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LegalInfo {
    var text: String? = null
    var items: List<LegalInfo.Item>? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> text = StringAdapter.fromJson(reader, customScalarAdapters)
        // Neither the list nor its elements are wrapped in nullable(), so items is read as a JSON
        // array of objects, and obj() opens and closes each element's braces around ItemAdapter.
        1 -> items =
            ItemAdapter.obj().list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // text and items are required, so either one missing makes its !! throw NullPointerException.
    return LegalInfo(
      text = text!!,
      items = items!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: LegalInfo,
  ) {
    writer.name("text")
    StringAdapter.toJson(writer, customScalarAdapters, value.text)
    writer.name("items")
    ItemAdapter.obj().list().toJson(writer,
        customScalarAdapters, value.items)
  }
}
