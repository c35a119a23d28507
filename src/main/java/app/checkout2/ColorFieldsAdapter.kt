package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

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
        fun isType(name: String) = possibleTypes(name)
            .evaluate(customScalarAdapters.adapterContext.variables(), typename, customScalarAdapters.adapterContext, null)

        var rgba: ColorFields.OnCheckoutRgbaColor? = null
        if (isType("CheckoutRgbaColor")) {
            reader.rewind()
            rgba = SolidColorAdapter.fromJson(reader, customScalarAdapters)
        }
        var design: ColorFields.OnCheckoutDesignColor? = null
        if (isType("CheckoutDesignColor")) {
            reader.rewind()
            design = NameFallbackAdapter.fromJson(reader, customScalarAdapters)
        }
        var linear: ColorFields.OnCheckoutLinearGradientColor? = null
        if (isType("CheckoutLinearGradientColor")) {
            reader.rewind()
            linear = LinearGradientAdapter.fromJson(reader, customScalarAdapters)
        }
        var radial: ColorFields.OnCheckoutRadialGradientColor? = null
        if (isType("CheckoutRadialGradientColor")) {
            reader.rewind()
            radial = RadialGradientAdapter.fromJson(reader, customScalarAdapters)
        }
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
