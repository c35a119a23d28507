/*
 * Converts Avatar between Apollo JSON and the model through its two fields, the boolean empty and
 * the string passportAvatarId, using Apollo's built-in scalar adapters for each.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter


object PassportAvatarAdapter: Adapter<Avatar> {
  private val RESPONSE_NAMES: List<String> = listOf("empty", "passportAvatarId")

  /**
   * Field values start as null so that, after the loop, a field that never appeared can be told
   * apart from one that was read.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Avatar {
    var empty: Boolean? = null
    var passportAvatarId: String? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> empty = BooleanAdapter.fromJson(reader, customScalarAdapters)
        1 -> passportAvatarId = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Both fields are required, so if either name was absent from the object its !! throws
    // NullPointerException instead of producing a partial Avatar.
    return Avatar(
      empty = empty!!,
      passportAvatarId = passportAvatarId!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Avatar,
  ) {
    writer.name("empty")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.empty)
    writer.name("passportAvatarId")
    StringAdapter.toJson(writer, customScalarAdapters, value.passportAvatarId)
  }
}
