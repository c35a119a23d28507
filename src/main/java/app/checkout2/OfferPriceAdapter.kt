/*
 * Reads and writes the currency and amount fields of a price object. CommonPriceAdapter calls it
 * after rewinding, so these fields come from the same object that held __typename. It never opens
 * or closes an object itself. That is left to whichever adapter wraps the object.
 */
package app.checkout2

import app.purchase.Currency
import app.adapter.CurrencyAdapter
import com.apollographql.apollo3.adapter.BigDecimalAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import java.math.BigDecimal

object OfferPriceAdapter : Adapter<OfferPrice> {
    private val RESPONSE_NAMES = listOf("currency", "amount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferPrice {
        var currency: Currency? = null
        var amount: BigDecimal? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> currency = CurrencyAdapter.fromJson(reader, customScalarAdapters)
                // BigDecimalAdapter keeps the amount as an exact decimal instead of a Double.
                1 -> amount = BigDecimalAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Both fields are required, and a missing one throws through !!.
        return OfferPrice(currency = currency!!, amount = amount!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferPrice) {
        writer.name("currency")
        CurrencyAdapter.toJson(writer, customScalarAdapters, value.currency)

        writer.name("amount")
        BigDecimalAdapter.toJson(writer, customScalarAdapters, value.amount)
    }
}
