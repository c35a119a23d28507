/*
 * Converts a payment method to and from JSON: id, title, both theme objects and an optional asset.
 * Each nested object goes through its own adapter wrapped with obj(). The asset adapter is also
 * buffered and nullable, because AssetAdapter2 rewinds the reader and the field may be null.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object PaymentMethodAdapter : Adapter<PaymentMethod> {
    /**
     * The position of each name here is the index handled by the when branches below.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "title", "lightTheme", "darkTheme", "asset")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaymentMethod {
        var id: String? = null
        var title: String? = null
        var lightTheme: PaymentMethod.LightTheme? = null
        var darkTheme: PaymentMethod.DarkTheme? = null
        var asset: PaymentMethod.Asset? = null

        while (true) {
            // Fields can arrive in any order; the loop ends when selectName returns an index that
            // has no branch below.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> lightTheme = LightThemeAdapter.obj().fromJson(reader, customScalarAdapters)
                3 -> darkTheme = DarkThemeAdapter.obj().fromJson(reader, customScalarAdapters)
                // obj(true) buffers the object so the rewind inside AssetAdapter2 can return to
                // its start. nullable() lets a JSON null pass through as null.
                4 -> asset = AssetAdapter2.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // id, title and both themes are required and throw NullPointerException when missing.
        // asset stays null when it is absent or null.
        return PaymentMethod(
            id = id!!,
            title = title!!,
            lightTheme = lightTheme!!,
            darkTheme = darkTheme!!,
            asset = asset
        )

    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaymentMethod) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("lightTheme")
        LightThemeAdapter.obj().toJson(writer, customScalarAdapters, value.lightTheme)
        writer.name("darkTheme")
        DarkThemeAdapter.obj().toJson(writer, customScalarAdapters, value.darkTheme)
        // The asset key is written even when the value is null.
        writer.name("asset")
        AssetAdapter2.obj(true).nullable().toJson(writer, customScalarAdapters, value.asset)
    }
}
