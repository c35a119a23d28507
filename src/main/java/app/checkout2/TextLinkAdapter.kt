/*
 * Converts LegalInfo.Data, a required text and an optional link, between Apollo JSON and the
 * model. The link is a custom URL scalar, so both directions look up its adapter in
 * customScalarAdapters by UrlScalar.scalarType. That adapter is wrapped in nullable(), which lets
 * a JSON null pass through as a null link.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import app.purchase.UrlScalar

object TextLinkAdapter: Adapter<LegalInfo.Data> {
  private val RESPONSE_NAMES: List<String> = listOf("text", "link")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      LegalInfo.Data {
    var text: String? = null
    var link: String? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> text = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> link = customScalarAdapters.responseAdapterFor<String>(UrlScalar.scalarType).nullable().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    // Only text is forced with !!, so link stays null when its name is absent or its value is
    // null.
    return LegalInfo.Data(
      text = text!!,
      link = link
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: LegalInfo.Data,
  ) {
    writer.name("text")
    StringAdapter.toJson(writer, customScalarAdapters, value.text)
    writer.name("link")
    customScalarAdapters.responseAdapterFor<String>(UrlScalar.scalarType).nullable().toJson(writer,
        customScalarAdapters, value.link)
  }
}
