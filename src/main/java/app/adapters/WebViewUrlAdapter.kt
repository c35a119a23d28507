/*
 * Maps a FamilyStatus.FamilyLimit to and from a JSON object with two required strings, webViewUrl
 * and skipText. WebViewInviteAdapter wraps this adapter in obj().nullable(), so it only ever sees
 * the keys of a non-null object.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import invoice.FamilyStatus

object WebViewUrlAdapter : Adapter<FamilyStatus.FamilyLimit> {
  private val RESPONSE_NAMES = listOf("webViewUrl", "skipText")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      FamilyStatus.FamilyLimit {
    var WebViewUrl: kotlin.String? = null
    var SkipText: kotlin.String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> WebViewUrl =
            StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> SkipText =
            StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing key makes its !! throw NullPointerException. For example, {"webViewUrl":"u"} fails
    // at SkipText.
    return FamilyStatus.FamilyLimit(
      webViewUrl = WebViewUrl!!,
      skipText = SkipText!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FamilyStatus.FamilyLimit,
  ) {
    write(writer, customScalarAdapters, `value`)
  }

  fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FamilyStatus.FamilyLimit,
  ) {
    // Keys go out in the order webViewUrl then skipText, while fromJson accepts them in either
    // order.
    writer.name("webViewUrl")
    StringAdapter.toJson(writer, customScalarAdapters, `value`.webViewUrl)
    writer.name("skipText")
    StringAdapter.toJson(writer, customScalarAdapters, `value`.skipText)
  }
}
