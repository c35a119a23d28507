/*
 * Converts a CheckoutInput.Group with a required title and a required list of button strings. It
 * has no __typename and no rewind, so one pass over the object reads everything. write emits the
 * same two names in the same order. The caller opens and closes the JSON object.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import invoice.CheckoutInput

object GroupAdapter : Adapter<CheckoutInput.Group> {
    private val RESPONSE_FIELDS: List<String> = listOf("groupTitle", "groupButtons")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CheckoutInput.Group {
        var groupTitle: String? = null
        var groupButtons: List<String?>? = null
        while (true) {
            when (reader.selectName(RESPONSE_FIELDS)) {
                0 -> groupTitle = StringAdapter.fromJson(reader, customScalarAdapters)
                // The list itself is required by the !! below, but each element may be null. For
                // example, ["Pay", null] decodes as a two-item list whose second item is null.
                1 -> groupButtons = NullableStringAdapter.list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return CheckoutInput.Group(
            groupTitle = groupTitle!!,
            groupButtons = groupButtons!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CheckoutInput.Group) {
        write(writer, customScalarAdapters, value)
    }
    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CheckoutInput.Group) {
        writer.name("groupTitle")
        StringAdapter.toJson(writer, customScalarAdapters, value.groupTitle)
        writer.name("groupButtons")
        NullableStringAdapter.list().toJson(writer, customScalarAdapters, value.groupButtons)
    }
}
