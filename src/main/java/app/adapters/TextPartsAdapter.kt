/*
 * Maps a MailingAds.TextParts to and from a JSON object holding a text string and a parts array
 * whose entries are text references or null. Each array entry is handed to TextReferenceAdapter
 * inside a buffered object. That adapter needs the buffer because it rewinds to read the same
 * entry twice.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import invoice.MailingAds

object TextPartsAdapter : Adapter<MailingAds.TextParts> {
  private val RESPONSE_NAMES = listOf("text", "parts")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      MailingAds.TextParts {
    var Text: kotlin.String? = null
    var Parts: kotlin.collections.List<MailingAds.TextReference?>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> Text =
            StringAdapter.fromJson(reader, customScalarAdapters)
        // The wrappers apply from the inside out: obj(true) buffers each entry, nullable() lets a
        // single entry be null, and list() reads the array. For example, [null, {...}] gives a
        // list of two with null first. The list itself is not wrapped in nullable().
        1 -> Parts =
            TextReferenceAdapter.obj(true).nullable().list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return MailingAds.TextParts(
      text = Text!!,
      parts = Parts!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: MailingAds.TextParts,
  ) {
    write(writer, customScalarAdapters, `value`)
  }

  fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: MailingAds.TextParts,
  ) {
    writer.name("text")
    StringAdapter.toJson(writer, customScalarAdapters, `value`.text)
    writer.name("parts")
    TextReferenceAdapter.obj(true).nullable().list().toJson(writer, customScalarAdapters, `value`.parts)
  }
}
