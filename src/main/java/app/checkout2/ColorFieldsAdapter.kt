package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * The colorFields fragment: __typename, then the fields of the one color kind that typename names,
 * read from the same object (the caller opens it; the reader must be buffered to rewind).
 */
object ColorFieldsAdapter : Adapter<ColorFields> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ColorFields {
        var typename: String? = null
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            typename = StringAdapter.fromJson(reader, customScalarAdapters)
        }
        checkNotNull(typename) { "__typename was not found" }

        // Each kind's fields are read only when the typename is that kind.
        fun <T> readIf(name: String, adapter: Adapter<T>): T? =
            reader.readFragmentIf(typename, name, adapter, customScalarAdapters)

        val rgba = readIf("CheckoutRgbaColor", SolidColorAdapter)
        val design = readIf("CheckoutDesignColor", NameFallbackAdapter)
        val linear = readIf("CheckoutLinearGradientColor", LinearGradientAdapter)
        val radial = readIf("CheckoutRadialGradientColor", RadialGradientAdapter)
        return ColorFields(typename, rgba, design, linear, radial)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ColorFields) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        value.onCheckoutRgbaColor?.let { SolidColorAdapter.toJson(writer, customScalarAdapters, it) }
        value.onCheckoutDesignColor?.let { NameFallbackAdapter.toJson(writer, customScalarAdapters, it) }
        value.onCheckoutLinearGradientColor?.let { LinearGradientAdapter.toJson(writer, customScalarAdapters, it) }
        value.onCheckoutRadialGradientColor?.let { RadialGradientAdapter.toJson(writer, customScalarAdapters, it) }
    }
}
