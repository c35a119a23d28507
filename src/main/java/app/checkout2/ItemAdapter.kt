/*
 * Converts one legal-info item, made of a type, a key and a text-and-link payload, between Apollo
 * JSON and LegalInfo.Item. SectionAdapter reads lists of these through ItemAdapter.obj().list(),
 * which supplies the object braces this adapter leaves out.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.adapter.LegalItemTypeAdapter
import app.purchase.LegalItemType

object ItemAdapter: Adapter<LegalInfo.Item> {
  private val RESPONSE_NAMES: List<String> = listOf("type", "key", "data")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      LegalInfo.Item {
    var type: LegalItemType? = null
    var key: String? = null
    var data: LegalInfo.Data? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // type is read through LegalItemTypeAdapter and written back through it, so both sides must
        // use the same adapter.
        0 ->
            type = LegalItemTypeAdapter.fromJson(reader, customScalarAdapters)
        1 -> key = StringAdapter.fromJson(reader, customScalarAdapters)
        // data is a required object, so it is wrapped in obj() without nullable(), and
        // TextLinkAdapter reads its text and link fields.
        2 -> data = TextLinkAdapter.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // All three fields are required, so a missing type, key or data makes the matching !! throw
    // NullPointerException once the object ends.
    return LegalInfo.Item(
      type = type!!,
      key = key!!,
      data = data!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: LegalInfo.Item,
  ) {
    writer.name("type")
    LegalItemTypeAdapter.toJson(writer, customScalarAdapters, value.type)
    writer.name("key")
    StringAdapter.toJson(writer, customScalarAdapters, value.key)
    writer.name("data")
    TextLinkAdapter.obj().toJson(writer,
        customScalarAdapters, value.data)
  }
}
