/*
 * Converts a UserData.ProfileAvatar by reading __typename, rewinding, and passing the same JSON
 * object to PassportAvatarAdapter for avatar. UserAdapter wraps this adapter with obj(true), whose
 * buffering lets that rewind work. write writes __typename and then lets PassportAvatarAdapter add
 * its fields to the same object.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.checkout2.PassportAvatarAdapter
import invoice.UserData

object ProfileTypenameAdapter : Adapter<UserData.ProfileAvatar> {
    private val RESPONSE_FIELDS: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserData.ProfileAvatar {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_FIELDS)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The loop has consumed the object, and rewinding lets PassportAvatarAdapter read it again
        // from its first field.
        reader.rewind()
        val avatar = PassportAvatarAdapter.fromJson(reader, customScalarAdapters)
        return UserData.ProfileAvatar(
            typename = __typename!!,
            avatar = avatar
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserData.ProfileAvatar) {
        write(writer, customScalarAdapters, value)
    }

    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserData.ProfileAvatar) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        // No name is written before this call, so the avatar fields join the current object rather
        // than nesting under a key.
        PassportAvatarAdapter.toJson(writer, customScalarAdapters, value.avatar)
    }
}
