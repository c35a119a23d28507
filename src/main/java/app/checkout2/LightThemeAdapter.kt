/*
 * Reads and writes a payment method's light theme: three required strings matched by name in any
 * order. Its logic matches DarkThemeAdapter field for field.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object LightThemeAdapter : Adapter<PaymentMethod.LightTheme> {
    private val RESPONSE_NAMES: List<String> = listOf("backgroundColor", "iconUrl", "textColor")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaymentMethod.LightTheme {
        var backgroundColor: String? = null
        var iconUrl: String? = null
        var textColor: String? = null
        while (true) {
            // Branch indices follow RESPONSE_NAMES: backgroundColor 0, iconUrl 1, textColor 2. Any
            // other result breaks out of the loop.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> backgroundColor = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> iconUrl = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> textColor = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // If any of the three is still null, this throws NullPointerException, so a light theme
        // with a missing color or icon cannot be decoded.
        return PaymentMethod.LightTheme(backgroundColor!!, iconUrl!!, textColor!!)
    }

    /**
     * Emits the three pairs without beginObject or endObject; PaymentMethodAdapter wraps the call
     * in obj().
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaymentMethod.LightTheme) {
        writer.name("backgroundColor")
        StringAdapter.toJson(writer, customScalarAdapters, value.backgroundColor)
        writer.name("iconUrl")
        StringAdapter.toJson(writer, customScalarAdapters, value.iconUrl)
        writer.name("textColor")
        StringAdapter.toJson(writer, customScalarAdapters, value.textColor)
    }

}
