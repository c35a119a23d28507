/*
 * Reads and writes a position object by passing each of its nine fields to a field-specific
 * adapter. Nested objects go through obj(), some in buffered form, with nullable or list wrappers
 * that match each field's shape. fromJson fills one local per field and builds the
 * TypedFragmentValue at the end. write emits the same keys in the same order without the enclosing
 * braces.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import app.adapter.OfferStructureTypeAdapter
import app.purchase.OfferStructureType

internal object PositionAdapter : Adapter<TypedFragmentValue> {
    /**
     * The order of this list matters: selectName returns a position in it, and the when branches
     * in fromJson are keyed to those indices, so inserting a name shifts every later branch.
     */
    private val RESPONSE_NAMES = listOf("positionId", "structureType", "forActiveTariff", "tariffOffer", "optionOffers", "legalInfo", "invoices", "asset", "silentInvoiceAvailable")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TypedFragmentValue {
        var positionId: String? = null
        var structureType: OfferStructureType? = null
        var forActiveTariff: TypedFragmentValue.ActiveTariff? = null
        var tariffOffer: TypedFragmentValue.PaymentMethodDetails? = null
        var optionOffers: List<TypedFragmentValue.TotalAmount>? = null
        var legalInfo: TypedFragmentValue.Payment? = null
        var invoices: List<TypedFragmentValue.Invoice>? = null
        var asset: TypedFragmentValue.Asset? = null
        var silentInvoiceAvailable: Boolean? = null
        // A repeated key overwrites its earlier value, so the last occurrence wins.
        ADAPTER@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> positionId = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> structureType = OfferStructureTypeAdapter.fromJson(reader, customScalarAdapters)
                // forActiveTariff, tariffOffer and legalInfo are nullable and may be absent or
                // null, and ActiveTariffAdapter uses the unbuffered object form.
                2 -> forActiveTariff = ActiveTariffAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                3 -> tariffOffer = PaymentMethodDetailsAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                // Each list element is read as its own buffered object, and an empty array gives
                // an empty list, which still passes the non-null check below.
                4 -> optionOffers = TotalAmountAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
                5 -> legalInfo = PaymentAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                6 -> invoices = InvoiceAdapter.obj().list().fromJson(reader, customScalarAdapters)
                7 -> asset = AssetAdapter.obj().fromJson(reader, customScalarAdapters)
                8 -> silentInvoiceAvailable = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break@ADAPTER
            }
        }
        // The arguments are positional, so their order must follow TypedFragmentValue's
        // constructor, and every field except the three nullable ones throws if its key never
        // appeared.
        return TypedFragmentValue(
            positionId!!,
            structureType!!,
            forActiveTariff,
            tariffOffer,
            optionOffers!!,
            legalInfo,
            invoices!!,
            asset!!,
            silentInvoiceAvailable!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TypedFragmentValue) {
        write(writer, customScalarAdapters, value)
    }

    /**
     * Nullable fields that hold no value are written as JSON null, so the output always carries
     * all nine keys.
     */
    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TypedFragmentValue) {
        writer.name("positionId")
        StringAdapter.toJson(writer, customScalarAdapters, value.positionId)

        writer.name("structureType")
        OfferStructureTypeAdapter.toJson(writer, customScalarAdapters, value.structureType)

        writer.name("forActiveTariff")
        ActiveTariffAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.forActiveTariff)

        writer.name("tariffOffer")
        PaymentMethodDetailsAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.tariffOffer)

        writer.name("optionOffers")
        TotalAmountAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.optionOffers)

        writer.name("legalInfo")
        PaymentAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.legalInfo)

        writer.name("invoices")
        InvoiceAdapter.obj().list().toJson(writer, customScalarAdapters, value.invoices)

        writer.name("asset")
        AssetAdapter.obj().toJson(writer, customScalarAdapters, value.asset)

        writer.name("silentInvoiceAvailable")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.silentInvoiceAvailable)
    }
}
