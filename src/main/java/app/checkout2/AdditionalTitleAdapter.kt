/*
 * Converts one AdditionalTitle JSON object to and from VelvaNorBadge.AdditionalTitle. fromJson
 * makes two passes over the same object: it first scans for __typename, then rewinds and hands the
 * whole object to RichTextAdapter. The reader must therefore support rewind, such as one buffered
 * by obj(true). toJson writes __typename and lets RichTextAdapter add its own fields to the same
 * object.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter


object AdditionalTitleAdapter : Adapter<VelvaNorBadge.AdditionalTitle> {
    private val fieldNames = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): VelvaNorBadge.AdditionalTitle {
        // Stays null unless the object has a __typename key, in which case the !! in the
        // constructor call throws NullPointerException.
        var `__typename`: String? = null

        while (true) {
            when (reader.selectName(fieldNames)) {
                0 -> `__typename` = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Rewind so the fragment adapter reads the same object
        reader.rewind()
        val _richText = RichTextAdapter.fromJson(reader, customScalarAdapters)

        return VelvaNorBadge.AdditionalTitle(
            richText = _richText,
            __typename = `__typename`!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: VelvaNorBadge.AdditionalTitle
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        RichTextAdapter.toJson(writer, customScalarAdapters, value.richText)
    }
}
