package app.checkout2

import app.purchase.OfferNameScalar

internal object ActiveTariffAdapter : N2.b_2<TypedFragmentValue.ActiveTariff> {
    private val RESPONSE_NAMES = listOf("name")

    override fun a(reader: R2.f_2, customScalarAdapters: N2.o_2): TypedFragmentValue.ActiveTariff {
        var name: String? = null
        // The name goes through the scalar adapter registered for OfferNameScalar.scalarType.
        // Write uses the same key, so both directions agree.
        while (reader.B1(RESPONSE_NAMES) == 0) {
            name = customScalarAdapters.h<String>(OfferNameScalar.scalarType).a(reader, customScalarAdapters)
        }
        // Throws NullPointerException when no name key was read.
        return TypedFragmentValue.ActiveTariff(name!!)
    }

    override fun b(writer: R2.g_2, customScalarAdapters: N2.o_2, value: TypedFragmentValue.ActiveTariff) {
        write(writer, customScalarAdapters, value)
    }

    fun write(writer: R2.g_2, customScalarAdapters: N2.o_2, value: TypedFragmentValue.ActiveTariff) {
        writer.F0("name")
        customScalarAdapters.h<String>(OfferNameScalar.scalarType).b(writer, customScalarAdapters, value.name)
    }
}
