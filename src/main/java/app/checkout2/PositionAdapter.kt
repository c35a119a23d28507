package app.checkout2

import app.adapter.NameScalarAdapter
import app.purchase.OfferStructureType

internal object PositionAdapter : N2.b_2<TypedFragmentValue> {
    /**
     * Branches 0..8 in the reader match this order, and write emits the keys in the same order.
     */
    private val RESPONSE_NAMES = listOf("positionId", "structureType", "forActiveTariff", "tariffOffer", "optionOffers", "legalInfo", "invoices", "asset", "silentInvoiceAvailable")

    override fun a(reader: R2.f_2, customScalarAdapters: N2.o_2): TypedFragmentValue {
        var positionId: String? = null
        var structureType: OfferStructureType? = null
        var forActiveTariff: TypedFragmentValue.ActiveTariff? = null
        var tariffOffer: TypedFragmentValue.PaymentMethodDetails? = null
        var optionOffers: List<TypedFragmentValue.TotalAmount>? = null
        var legalInfo: TypedFragmentValue.Payment? = null
        var invoices: List<TypedFragmentValue.Invoice>? = null
        var asset: TypedFragmentValue.Asset? = null
        var silentInvoiceAvailable: Boolean? = null
        // A repeated key overwrites its earlier value. Any result outside 0..8 ends the loop.
        ADAPTER@ while (true) {
            when (reader.B1(RESPONSE_NAMES)) {
                0 -> positionId = N2.d_2.a.a(reader, customScalarAdapters)
                1 -> structureType = NameScalarAdapter.a(reader, customScalarAdapters)
                2 -> forActiveTariff = N2.d_2.b(N2.d_2.d(ActiveTariffAdapter)).a(reader, customScalarAdapters)
                3 -> tariffOffer = N2.d_2.b(N2.d_2.c(PaymentMethodDetailsAdapter, true)).a(reader, customScalarAdapters)
                4 -> optionOffers = N2.d_2.a(N2.d_2.c(TotalAmountAdapter, true)).a(reader, customScalarAdapters)
                5 -> legalInfo = N2.d_2.b(N2.d_2.c(PaymentAdapter, true)).a(reader, customScalarAdapters)
                6 -> invoices = N2.d_2.a(N2.d_2.d(InvoiceAdapter)).a(reader, customScalarAdapters)
                7 -> asset = N2.d_2.d(AssetAdapter).a(reader, customScalarAdapters)
                8 -> silentInvoiceAvailable = N2.d_2.f.a(reader, customScalarAdapters)
                else -> break@ADAPTER
            }
        }
        // forActiveTariff, tariffOffer and legalInfo may stay null. Every other field is required,
        // and !! throws NullPointerException when its key was never read.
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

    override fun b(writer: R2.g_2, customScalarAdapters: N2.o_2, value: TypedFragmentValue) {
        write(writer, customScalarAdapters, value)
    }

    /**
     * Each key is written through the same adapter chain used to read it, so a value read back
     * keeps the same shape.
     */
    fun write(writer: R2.g_2, customScalarAdapters: N2.o_2, value: TypedFragmentValue) {
        writer.F0("positionId")
        N2.d_2.a.b(writer, customScalarAdapters, value.positionId)

        writer.F0("structureType")
        NameScalarAdapter.writeValue(writer, customScalarAdapters, value.structureType)

        writer.F0("forActiveTariff")
        N2.d_2.b(N2.d_2.d(ActiveTariffAdapter)).b(writer, customScalarAdapters, value.forActiveTariff)

        writer.F0("tariffOffer")
        N2.d_2.b(N2.d_2.c(PaymentMethodDetailsAdapter, true)).b(writer, customScalarAdapters, value.tariffOffer)

        writer.F0("optionOffers")
        N2.d_2.a(N2.d_2.c(TotalAmountAdapter, true)).d(writer, customScalarAdapters, value.optionOffers)

        writer.F0("legalInfo")
        N2.d_2.b(N2.d_2.c(PaymentAdapter, true)).b(writer, customScalarAdapters, value.legalInfo)

        writer.F0("invoices")
        N2.d_2.a(N2.d_2.d(InvoiceAdapter)).d(writer, customScalarAdapters, value.invoices)

        writer.F0("asset")
        N2.d_2.d(AssetAdapter).b(writer, customScalarAdapters, value.asset)

        writer.F0("silentInvoiceAvailable")
        N2.d_2.f.b(writer, customScalarAdapters, value.silentInvoiceAvailable)
    }
}
