/*
 * Serializes UserData for output only: write puts its id under the name id, while fromJson always
 * throws IllegalStateException.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import invoice.UserData

object IdOnlyInputAdapter : Adapter<UserData> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserData {
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserData) {
        write(writer, customScalarAdapters, value)
    }
    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserData) {
        // The object braces are not written here. Whoever calls toJson must open the object before
        // the call and close it afterwards.
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
}
