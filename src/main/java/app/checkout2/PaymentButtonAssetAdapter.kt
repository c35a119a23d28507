/*
 * Converts the payment-button asset, whose badgeText and subtitleText are both optional nested
 * objects. Each goes through its own adapter, wrapped as a buffered object and made nullable. A
 * JSON null therefore yields null, and a present object can be rewound by the inner adapter to
 * read its rich text.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

internal object PaymentButtonAssetAdapter : Adapter<PaymentButtonAsset> {
    private val RESPONSE_NAMES = listOf("badgeText", "subtitleText")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): PaymentButtonAsset {
        var badgeText: PaymentButtonAsset.BadgeText? = null
        var subtitleText: PaymentButtonAsset.SubtitleText? = null
        ADAPTER@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The buffered form is needed because BadgeTextAdapter and SubtitleTextAdapter
                // call rewind on the reader.
                0 -> badgeText = BadgeTextAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                1 -> subtitleText = SubtitleTextAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break@ADAPTER
            }
        }
        // Unlike the other adapters, no field is required here: a missing key leaves its slot
        // null, so an empty object gives PaymentButtonAsset(null, null).
        return PaymentButtonAsset(
            badgeText,
            subtitleText,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PaymentButtonAsset,
    ) {
        write(writer, customScalarAdapters, value)
    }

    fun write(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PaymentButtonAsset,
    ) {
        writer.name("badgeText")
        BadgeTextAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.badgeText)

        writer.name("subtitleText")
        SubtitleTextAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.subtitleText)
    }
}
