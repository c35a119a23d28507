/*
 * Reads the three common fields first. For each of the five item kinds it then asks readFragmentIf
 * whether typename belongs to that kind. A matching kind rewinds the reader and reads its own
 * fields from the start of the object; kinds that don't match stay null. toJson writes the common
 * fields, then the fields of every non-null kind into the same object.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * One item of a rich text: __typename, altText and key, then the fields of the item kind
 * (colored, highlighted, icon, link or struck-through text) that typename names, from the same
 * object (the caller opens it; the reader must be buffered to rewind).
 */
object RichTextItemUnionAdapter : Adapter<RichTextItem> {
    private val RESPONSE_NAMES = listOf("__typename", "altText", "key")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RichTextItem {
        var typename: String? = null
        var altText: String? = null
        var key: String? = null
        while (true) {
            // The index in RESPONSE_NAMES decides the field: 0 is typename, 1 altText, 2 key. Any
            // other result ends the loop.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> altText = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> key = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // typename must be known before the kind checks, since each check compares against it.
        // Without it the read fails with IllegalStateException.
        checkNotNull(typename) { "__typename was not found" }

        // This local helper lets the five reads share typename and the adapters. Each match
        // rewinds first, so every kind's fields are read from the start of the object.
        fun <T> readIf(name: String, adapter: Adapter<T>): T? =
            reader.readFragmentIf(typename, name, adapter, customScalarAdapters)

        // altText and key are required, and an absent value throws NullPointerException. For
        // example, a typename of CheckoutTitleLinkItem fills onCheckoutTitleLinkItem; any kind
        // whose possible types don't include it stays null.
        return RichTextItem(
            __typename = typename,
            altText = altText!!,
            key = key!!,
            onCheckoutTitleColorItem = readIf("CheckoutTitleColorItem", TextColorAdapter),
            onCheckoutTitleHighlightItem = readIf("CheckoutTitleHighlightItem", TextAdapter),
            onCheckoutTitleIconItem = readIf("CheckoutTitleIconItem", ImageAdapter),
            onCheckoutTitleLinkItem = readIf("CheckoutTitleLinkItem", LinkAdapter),
            onCheckoutTitleStrikeItem = readIf("CheckoutTitleStrikeItem", TextAdapter2),
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RichTextItem) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        writer.name("altText")
        StringAdapter.toJson(writer, customScalarAdapters, value.altText)
        writer.name("key")
        StringAdapter.toJson(writer, customScalarAdapters, value.key)
        // Each present kind writes its own names after key, so the union comes out as one flat
        // object of the shape fromJson reads.
        value.onCheckoutTitleColorItem?.let { TextColorAdapter.toJson(writer, customScalarAdapters, it) }
        value.onCheckoutTitleHighlightItem?.let { TextAdapter.toJson(writer, customScalarAdapters, it) }
        value.onCheckoutTitleIconItem?.let { ImageAdapter.toJson(writer, customScalarAdapters, it) }
        value.onCheckoutTitleLinkItem?.let { LinkAdapter.toJson(writer, customScalarAdapters, it) }
        value.onCheckoutTitleStrikeItem?.let { TextAdapter2.toJson(writer, customScalarAdapters, it) }
    }
}
