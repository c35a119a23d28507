/*
 * Reads and writes a BackgroundColor object made of two required nested objects, light and dark.
 * Both are parsed through obj(true), which buffers the nested object so that adapters inside it
 * can read it twice. DarkAdapter, with its rewind, depends on this. Keys may arrive in any order,
 * and a repeated key overwrites the earlier value.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj


object BackgroundColorAdapter : Adapter<VelvaNorBadge.BackgroundColor> {
    private val fieldNames = listOf("light", "dark")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): VelvaNorBadge.BackgroundColor {
        var light: VelvaNorBadge.Light? = null
        var dark: VelvaNorBadge.Dark? = null

        loop@ while (true) {
            when (reader.selectName(fieldNames)) {
                0 -> light = TypedNodeAdapter.obj(true).fromJson(reader, customScalarAdapters)
                1 -> dark = DarkAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // A missing light or dark key leaves its variable null, so !! throws NullPointerException
        // here.
        return VelvaNorBadge.BackgroundColor(
            light = light!!,
            dark = dark!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: VelvaNorBadge.BackgroundColor
    ) {
        writer.name("light")
        TypedNodeAdapter.obj(true).toJson(writer, customScalarAdapters, value.light)
        writer.name("dark")
        DarkAdapter.obj(true).toJson(writer, customScalarAdapters, value.dark)
    }
}
