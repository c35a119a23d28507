/*
 * Maps a MailingAds.LinkText to and from a JSON object with three string keys: name, text and url.
 * fromJson accepts the keys in any order, while write always emits name, text, url.
 * TextReferenceAdapter also calls fromJson on a rewound reader to read a highlight out of a text
 * reference object.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import invoice.MailingAds

object LinkTextAdapter : Adapter<MailingAds.LinkText> {
  private val RESPONSE_NAMES = listOf("name", "text", "url")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      MailingAds.LinkText {
    var Name: kotlin.String? = null
    var Text: kotlin.String? = null
    var Url: kotlin.String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> Name =
            StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> Text =
            StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> Url =
            StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // All three strings are required. For example, {"name":"n","text":"t"} fails at Url!! because
    // url never arrived.
    return MailingAds.LinkText(
      name = Name!!,
      text = Text!!,
      url = Url!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: MailingAds.LinkText,
  ) {
    write(writer, customScalarAdapters, `value`)
  }

  fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: MailingAds.LinkText,
  ) {
    // write adds keys only, which is why TextReferenceAdapter can place them inside an object that
    // already holds __typename.
    writer.name("name")
    StringAdapter.toJson(writer, customScalarAdapters, `value`.name)
    writer.name("text")
    StringAdapter.toJson(writer, customScalarAdapters, `value`.text)
    writer.name("url")
    StringAdapter.toJson(writer, customScalarAdapters, `value`.url)
  }
}
