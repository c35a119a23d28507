package app.checkout2

import app.adapter.UrlScalarAdapter
import app.purchase.PlusCoreModule
import java.math.BigDecimal
import M2.a_2
import N2.b_2
import N2.o_2
import R2.f_2
import R2.g_2

object InvoicePriceAdapter2 : b_2<InvoicePrice> {
    private val FIELD_NAMES = listOf(
        "currency",
        "amount",
    )

    override fun a(reader: f_2, customScalarAdapters: o_2): InvoicePrice {
        var currency: PlusCoreModule? = null
        var amount: BigDecimal? = null

        // The branch numbers match positions in FIELD_NAMES, so reordering the list means
        // renumbering the branches. Any other value ends the loop.
        while (true) {
            when (reader.B1(FIELD_NAMES)) {
                0 -> currency = UrlScalarAdapter.a(reader, customScalarAdapters)
                1 -> amount = a_2.a.a(reader, customScalarAdapters)
                else -> break
            }
        }

        // Both fields are required. If either was never read, !! throws a NullPointerException
        // instead of building a partial price.
        return InvoicePrice(
            currency = currency!!,
            amount = amount!!,
        )
    }

    override fun b(writer: g_2, customScalarAdapters: o_2, value: InvoicePrice) {
        writer.F0("currency")
        UrlScalarAdapter.b(writer, customScalarAdapters, value.currency)
        writer.F0("amount")
        a_2.a.d(writer, customScalarAdapters, value.amount)
    }
}
