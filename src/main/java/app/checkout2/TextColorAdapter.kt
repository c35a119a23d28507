package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj


object TextColorAdapter: Adapter<CheckoutScreenQuery2.CheckoutTitleColorItem> {
    private val RESPONSE_NAMES = listOf("text", "color")

    /**
     * Reads a title item whose color is a nested object handled by ColorAdapter.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CheckoutScreenQuery2.CheckoutTitleColorItem {
        var text: String? = null
        var color: CheckoutScreenQuery2.Color2? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> text = StringAdapter.fromJson(reader, customScalarAdapters)
                // The color value must be a JSON object, which obj() reads into
                // CheckoutScreenQuery2.Color2.
                1 -> color = ColorAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Both text and color must be present, otherwise !! throws.
        return CheckoutScreenQuery2.CheckoutTitleColorItem(text = text!!, color = color!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CheckoutScreenQuery2.CheckoutTitleColorItem) {
        writer.name("text")
        StringAdapter.toJson(writer, customScalarAdapters, value.text)
        writer.name("color")
        ColorAdapter.obj().toJson(writer, customScalarAdapters, value.color)
    }
}
