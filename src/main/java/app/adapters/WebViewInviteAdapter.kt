/*
 * Converts a FamilyStatus.WebViewInvite to and from a JSON object holding an optional
 * webViewInvite object and a required inviteCancellationReason value. The nested object goes
 * through WebViewUrlAdapter and the reason through FamilyRestrictionAdapter. write always emits
 * both keys in that order.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import app.adapter.FamilyRestrictionAdapter
import app.purchase.FamilyRestriction
import invoice.FamilyStatus

object WebViewInviteAdapter : Adapter<FamilyStatus.WebViewInvite> {
  private val RESPONSE_NAMES = listOf("webViewInvite", "inviteCancellationReason")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      FamilyStatus.WebViewInvite {
    var WebViewInvite: FamilyStatus.FamilyLimit? = null
    var FamilyRestriction: FamilyRestriction? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // nullable() turns a JSON null here into a null field, and a missing key also leaves the
        // field null, so the two cases look the same after reading.
        0 -> WebViewInvite =
            WebViewUrlAdapter.obj().nullable().fromJson(reader,
                customScalarAdapters)
        1 -> FamilyRestriction = FamilyRestrictionAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Only inviteCancellationReason is forced with !!, so a missing reason throws while a missing
    // webViewInvite does not.
    return FamilyStatus.WebViewInvite(
      webViewInvite = WebViewInvite,
      inviteCancellationReason = FamilyRestriction!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FamilyStatus.WebViewInvite,
  ) {
    write(writer, customScalarAdapters, `value`)
  }

  fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FamilyStatus.WebViewInvite,
  ) {
    writer.name("webViewInvite")
    // A null webViewInvite is written as an explicit JSON null rather than skipped, so reading it
    // back gives null again.
    WebViewUrlAdapter.obj().nullable().toJson(writer,
        customScalarAdapters, `value`.webViewInvite)
    writer.name("inviteCancellationReason")
    FamilyRestrictionAdapter.toJson(writer, customScalarAdapters, `value`.inviteCancellationReason)
  }
}
