/*
 * Maps an invoice object that holds a timestamp and a nested total price. On both the read and
 * write paths, the timestamp goes through the custom scalar adapter registered for LongScalar, and
 * the price goes through InvoicePriceAdapter in its buffered object form.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.purchase.LongScalar

internal object InvoiceAdapter : Adapter<TypedFragmentValue.Invoice> {
    private val RESPONSE_NAMES = listOf("timestamp", "totalPrice")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TypedFragmentValue.Invoice {
        var timestamp: Long? = null
        var totalPrice: TypedFragmentValue.Price? = null
        // For example, if totalPrice comes before timestamp, selectName yields 1 and then 0, which
        // fills both slots before the loop ends.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> timestamp = customScalarAdapters.responseAdapterFor<Long>(LongScalar.scalarType).fromJson(reader, customScalarAdapters)
                1 -> totalPrice = InvoicePriceAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Both keys are required, and if either is absent this line throws.
        return TypedFragmentValue.Invoice(timestamp!!, totalPrice!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TypedFragmentValue.Invoice) {
        write(writer, customScalarAdapters, value)
    }

    /**
     * Writes only the fields; the surrounding braces come from the obj() wrapper that
     * PositionAdapter applies.
     */
    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TypedFragmentValue.Invoice) {
        writer.name("timestamp")
        customScalarAdapters.responseAdapterFor<Long>(LongScalar.scalarType).toJson(writer, customScalarAdapters, value.timestamp)

        writer.name("totalPrice")
        InvoicePriceAdapter.obj(true).toJson(writer, customScalarAdapters, value.totalPrice)
    }
}
