/*
 * Converts a UserData.UserProfile with a required id and a required avatar object. The avatar goes
 * through ProfileTypenameAdapter wrapped in obj(true), which opens and closes the nested object.
 * The wrapper also buffers the object so that adapter can rewind. write emits id and then avatar,
 * in the same order as the field list.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import invoice.UserData

object UserAdapter : Adapter<UserData.UserProfile> {
    private val RESPONSE_FIELDS: List<String> = listOf("id", "avatar")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserData.UserProfile {
        var id: String? = null
        var avatar: UserData.ProfileAvatar? = null
        while (true) {
            when (reader.selectName(RESPONSE_FIELDS)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                // Buffering is needed here because ProfileTypenameAdapter rewinds after reading
                // __typename.
                1 -> avatar = ProfileTypenameAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If either key is missing, its !! throws a NullPointerException.
        return UserData.UserProfile(
            id = id!!,
            avatar = avatar!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserData.UserProfile) {
        write(writer, customScalarAdapters, value)
    }

    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserData.UserProfile) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("avatar")
        ProfileTypenameAdapter.obj(true).toJson(writer, customScalarAdapters, value.avatar)
    }
}
