/*
 * Converts InvoicePrice to and from JSON, passing currency to CurrencyAdapter and amount to
 * BigDecimalAdapter. fromJson collects both fields by name in any order and needs both to be
 * present, and toJson writes them back in a fixed order.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.adapter.CurrencyAdapter
import app.purchase.Currency
import java.math.BigDecimal
import com.apollographql.apollo3.adapter.BigDecimalAdapter

object InvoicePriceAdapter2 : Adapter<InvoicePrice> {
    /**
     * Positions match selectName results, so 0 means currency and 1 means amount.
     */
    private val FIELD_NAMES = listOf(
        "currency",
        "amount",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InvoicePrice {
        var currency: Currency? = null
        var amount: BigDecimal? = null

        // Fields may arrive in either order. The loop exits when selectName returns a value other
        // than 0 or 1, and a repeated key keeps its last value.
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> currency = CurrencyAdapter.fromJson(reader, customScalarAdapters)
                1 -> amount = BigDecimalAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // If either key never appeared, the non-null assertion throws NullPointerException instead
        // of building a partial price.
        return InvoicePrice(
            currency = currency!!,
            amount = amount!!,
        )
    }

    /**
     * Always writes currency before amount, without opening or closing the surrounding object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InvoicePrice) {
        writer.name("currency")
        CurrencyAdapter.toJson(writer, customScalarAdapters, value.currency)
        writer.name("amount")
        BigDecimalAdapter.toJson(writer, customScalarAdapters, value.amount)
    }
}
