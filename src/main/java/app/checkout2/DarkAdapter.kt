/*
 * Reads and writes VelvaNorBadge.Dark, whose color data comes from ColorFieldsAdapter applied to
 * the same JSON object. fromJson first loops over keys to capture __typename, then calls
 * reader.rewind() and parses the object again for colorFields. BackgroundColorAdapter calls it
 * through obj(true), so the rewind has a buffered object to return to.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter


object DarkAdapter : Adapter<VelvaNorBadge.Dark> {
    private val fieldNames = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): VelvaNorBadge.Dark {
        var `__typename`: String? = null
        while (true) {
            when (reader.selectName(fieldNames)) {
                0 -> `__typename` = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Rewind so the fragment adapter reads the same object
        reader.rewind()
        val _colorFields = ColorFieldsAdapter.fromJson(reader, customScalarAdapters)

        // __typename is required: if the object lacked it, the variable is still null and !!
        // throws here.
        return VelvaNorBadge.Dark(
            colorFields = _colorFields,
            __typename = `__typename`!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: VelvaNorBadge.Dark
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        ColorFieldsAdapter.toJson(writer, customScalarAdapters, value.colorFields)
    }
}
