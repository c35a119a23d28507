/*
 * Parses and writes VelvaNorBadge.BenefitTitle in two passes. A first loop over the object picks
 * out __typename, reader.rewind() returns to the start of the object, and RichTextAdapter then
 * reads the full object for richText.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter


object BenefitTitleAdapter : Adapter<VelvaNorBadge.BenefitTitle> {
    private val fieldNames = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): VelvaNorBadge.BenefitTitle {
        var `__typename`: String? = null
        while (true) {
            when (reader.selectName(fieldNames)) {
                0 -> `__typename` = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Rewind so the fragment adapter reads the same object
        reader.rewind()
        // Runs before the __typename check, so a missing __typename fails only after richText has
        // already been parsed.
        val _richText = RichTextAdapter.fromJson(reader, customScalarAdapters)

        return VelvaNorBadge.BenefitTitle(
            richText = _richText,
            __typename = `__typename`!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: VelvaNorBadge.BenefitTitle
    ) {
        // Opens no object itself: the caller, such as an obj() wrapper, must have begun one.
        // RichTextAdapter's fields are then written into that object after __typename.
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        RichTextAdapter.toJson(writer, customScalarAdapters, value.richText)
    }
}
