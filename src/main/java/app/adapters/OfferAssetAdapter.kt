/*
 * Converts the OfferAsset query result to and from JSON through its two fields, "offer" and
 * "asset", and hands each one to its own nested adapter. fromJson collects both values in a loop
 * and then builds the object. toJson always writes the two names in the same fixed order.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import invoice.UpsaleQuery.OfferAsset
import invoice.UpsaleQuery.SheetContentData
import invoice.UpsaleQuery.TypedFragmentData

object OfferAssetAdapter : Adapter<OfferAsset> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): OfferAsset {
        var _offer: TypedFragmentData? = null
        var _asset: SheetContentData? = null

        while (true) {
            // selectName gives an index into FIELD_NAMES, so the order of that list decides which
            // branch handles each key, and any other result ends the loop.
            when (reader.selectName(FIELD_NAMES)) {
                0 -> _offer = TypedFragmentAdapter3.obj(true).fromJson(reader, customScalarAdapters)
                1 -> _asset = SheetContentAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Both fields must have been read; if "offer" or "asset" is absent, the !! throws a
        // NullPointerException instead of returning a partial object.
        return OfferAsset(
            offer = _offer!!,
            asset = _asset!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: OfferAsset
    ) {
        writer.name("offer")
        TypedFragmentAdapter3.obj(true).toJson(writer, customScalarAdapters, value.offer)

        writer.name("asset")
        SheetContentAdapter.obj().toJson(writer, customScalarAdapters, value.asset)
    }

    private val FIELD_NAMES = listOf("offer", "asset")
}
