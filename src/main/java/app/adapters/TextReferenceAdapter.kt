/*
 * Reads a MailingAds.TextReference by taking its __typename first. Only when that typename matches
 * DecoratedTextReferencePartHighlight does it rewind the same object and read it again through
 * LinkTextAdapter as the highlight. Writing emits __typename and then, when a highlight exists,
 * LinkTextAdapter's keys into the same object. The rewind relies on the buffered object that
 * TextPartsAdapter provides with obj(true).
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import invoice.MailingAds

object TextReferenceAdapter : Adapter<MailingAds.TextReference> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      MailingAds.TextReference {
    // Stays null for every other typename, and the returned TextReference then carries no
    // highlight.
    var DecoratedTextReferencePartHighlight: MailingAds.LinkText? = null
    var Typename: kotlin.String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> Typename =
            StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing __typename raises IllegalStateException here, not the NullPointerException of a
    // !!. The check has to come before the typename test, since the typename decides whether more
    // fields are read.
    if (Typename == null) {
      throw IllegalStateException("__typename was not found")
    }
    // The highlight fields are only read when the typename matches that type.
    if (possibleTypes("DecoratedTextReferencePartHighlight").evaluate(
        customScalarAdapters.adapterContext.variables(), Typename, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      // For example, typename DecoratedTextReferencePartHighlight with name, text and url present
      // yields a LinkText. If any of those three is missing, LinkTextAdapter's !! throws.
      DecoratedTextReferencePartHighlight = LinkTextAdapter.fromJson(reader, customScalarAdapters)
    }
    return MailingAds.TextReference(
      typename = Typename,
      highlight = DecoratedTextReferencePartHighlight
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: MailingAds.TextReference,
  ) {
    write(writer, customScalarAdapters, `value`)
  }

  fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: MailingAds.TextReference,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, `value`.typename)
    if (`value`.highlight != null) {
      LinkTextAdapter.toJson(writer, customScalarAdapters, `value`.highlight)
    }
  }
}
