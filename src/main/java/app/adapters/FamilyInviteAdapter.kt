/*
 * Maps a FamilyStatus.FamilyStatusData to and from a JSON object whose only key, familyInvite,
 * holds the object that WebViewInviteAdapter reads and writes.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import invoice.FamilyStatus

object FamilyInviteAdapter : Adapter<FamilyStatus.FamilyStatusData> {
  private val RESPONSE_NAMES = listOf("familyInvite")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      FamilyStatus.FamilyStatusData {
    var WebViewInvite: FamilyStatus.WebViewInvite? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj() opens and closes the nested object around WebViewInviteAdapter, which itself reads
        // only the keys inside it.
        0 -> WebViewInvite =
            WebViewInviteAdapter.obj().fromJson(reader,
                customScalarAdapters)
        else -> break
      }
    }
    // familyInvite is required. If the key never appeared, the !! throws NullPointerException
    // instead of returning data.
    return FamilyStatus.FamilyStatusData(
      familyInvite = WebViewInvite!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FamilyStatus.FamilyStatusData,
  ) {
    write(writer, customScalarAdapters, `value`)
  }

  fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FamilyStatus.FamilyStatusData,
  ) {
    writer.name("familyInvite")
    WebViewInviteAdapter.obj().toJson(writer,
        customScalarAdapters,
        `value`.familyInvite)
  }
}
