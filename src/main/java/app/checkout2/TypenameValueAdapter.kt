/*
 * Reads and writes a Light value whose __typename sits in the same JSON object as the ColorFields
 * fragment fields. fromJson reads the typename, rewinds, and then lets ColorFieldsAdapter read the
 * whole object again. toJson writes __typename and then the fragment fields, unnamed, into that
 * same object.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter


object TypenameValueAdapter: Adapter<RichTextItem.Light> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RichTextItem.Light {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The fragment fields are read again from the start of the same object
        reader.rewind()
        // The rewind above needs a reader able to return to the start of the object, such as one
        // produced by obj(true).
        val colorFields = ColorFieldsAdapter.fromJson(reader, customScalarAdapters)
        // A missing __typename makes !! throw NullPointerException only after ColorFieldsAdapter
        // has already read the object.
        return RichTextItem.Light(
            __typename = typename!!,
            colorFields = colorFields
            )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RichTextItem.Light) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        ColorFieldsAdapter.toJson(writer, customScalarAdapters, value.colorFields)
    }
}
