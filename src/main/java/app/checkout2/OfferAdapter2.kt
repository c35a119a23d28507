/*
 * Maps a whole checkout offer between JSON and Offer, handing each nested field to its own
 * adapter: TariffAdapter, CommonPriceAdapter, PlanAdapter, and the vendor-type and custom scalar
 * adapters. fromJson collects fields into local nullable variables in whatever order the reader
 * yields them, then builds Offer. Every field is required except description, text, additionText
 * and payload. toJson writes the same eleven names in the listed order, and writes the nullable
 * ones even when they are null.
 */
package app.checkout2

import app.purchase.OfferNameScalar
import app.purchase.OfferVendorType
import app.purchase.StringToStringMapScalar
import app.adapter.OfferVendorTypeAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object OfferAdapter2 : Adapter<Offer> {
    /**
     * The position of each name is the index selectName returns, so the when branches in fromJson
     * must follow this order. Inserting a name shifts every later branch.
     */
    private val RESPONSE_NAMES = listOf(
        "name",
        "title",
        "tariff",
        "description",
        "text",
        "additionText",
        "commonPrice",
        "commonPeriod",
        "plans",
        "offerVendorType",
        "payload"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Offer {
        var name: String? = null
        var title: String? = null
        var tariff: Offer.Tariff? = null
        var description: String? = null
        var text: String? = null
        var additionText: String? = null
        var offerCommonPrice: Offer.CommonPrice? = null
        var commonPeriod: Any? = null
        var plans: List<Offer.Plan>? = null
        var offerVendorType: OfferVendorType? = null
        var payload: Map<*, *>? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The offer name is a custom scalar, so its adapter is looked up from
                // customScalarAdapters by OfferNameScalar's type rather than fixed here. toJson
                // uses the same lookup.
                0 -> name = customScalarAdapters.responseAdapterFor<String>(OfferNameScalar.scalarType).fromJson(reader, customScalarAdapters)
                1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> tariff = TariffAdapter.obj().fromJson(reader, customScalarAdapters)
                3 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                4 -> text = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                5 -> additionText = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // obj(true) buffers the commonPrice object, and CommonPriceAdapter relies on that
                // buffering when it rewinds to read the price fields in a second pass.
                6 -> offerCommonPrice = CommonPriceAdapter.obj(true).fromJson(reader, customScalarAdapters)
                // commonPeriod is kept untyped: AnyAdapter turns whatever JSON value arrives into
                // maps, lists or primitives.
                7 -> commonPeriod = AnyAdapter.fromJson(reader, customScalarAdapters)
                // Each plan object is buffered for the same reason as commonPrice, because
                // PlanAdapter also rewinds. The list must be present, and its elements are not
                // nullable.
                8 -> plans = PlanAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
                9 -> offerVendorType = OfferVendorTypeAdapter.fromJson(reader, customScalarAdapters)

                // payload is the only value here read through nullable(), so a JSON null gives a
                // null map instead of reaching the StringToStringMapScalar adapter.
                10 -> payload = customScalarAdapters.responseAdapterFor<Map<*, *>>(StringToStringMapScalar.scalarType).nullable().fromJson(reader, customScalarAdapters)

                else -> break
            }
        }

        // Each !! throws a NullPointerException when its field never appeared. For example, a
        // response without plans fails here instead of producing a partial Offer.
        return Offer(
            name = name!!,
            title = title!!,
            tariff = tariff!!,
            description = description,
            text = text,
            additionText = additionText,
            commonPrice = offerCommonPrice!!,
            commonPeriod = commonPeriod!!,
            plans = plans!!,
            offerVendorType = offerVendorType!!,
            payload = payload
        )
    }

    /**
     * Fields are written in RESPONSE_NAMES order. Null description, text, additionText and payload
     * are written as JSON null, not omitted.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Offer) {
        writer.name("name")
        customScalarAdapters.responseAdapterFor<String>(OfferNameScalar.scalarType).toJson(writer, customScalarAdapters, value.name)

        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)

        writer.name("tariff")
        TariffAdapter.obj().toJson(writer, customScalarAdapters, value.tariff)

        writer.name("description")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)

        writer.name("text")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.text)

        writer.name("additionText")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.additionText)

        writer.name("commonPrice")
        CommonPriceAdapter.obj(true).toJson(writer, customScalarAdapters, value.commonPrice)

        writer.name("commonPeriod")
        AnyAdapter.toJson(writer, customScalarAdapters, value.commonPeriod)

        writer.name("plans")
        PlanAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.plans)

        writer.name("offerVendorType")
        OfferVendorTypeAdapter.toJson(writer, customScalarAdapters, value.offerVendorType)

        writer.name("payload")
        customScalarAdapters.responseAdapterFor<Map<*, *>>(StringToStringMapScalar.scalarType).nullable().toJson(writer, customScalarAdapters, value.payload)
    }
}
