/*
 * Converts a UserData.UserField whose only field, user, is an optional object decoded by
 * UserAdapter. obj() adds the braces around the nested object. nullable() lets a JSON null pass
 * through as a Kotlin null, and on write it turns a null user into JSON null.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import invoice.UserData

object UserFieldAdapter : Adapter<UserData.UserField> {
    private val RESPONSE_FIELDS: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserData.UserField {
        var user: UserData.UserProfile? = null
        while (true) {
            when (reader.selectName(RESPONSE_FIELDS)) {
                0 -> user = UserAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // There is no !! here: a missing user key and an explicit null both produce a UserField
        // with user = null.
        return UserData.UserField(
            user = user
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserData.UserField) {
        write(writer, customScalarAdapters, value)
    }

    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserData.UserField) {
        writer.name("user")
        UserAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
}
