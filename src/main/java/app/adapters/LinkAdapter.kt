/*
 * Converts a CheckoutInput.Link. fromJson takes __typename in one pass, rewinds, and lets
 * PaymentMethodAdapter read the same object for paymentMethod. write emits __typename and then
 * that adapter's output with no name in between, so both land in one object. The caller handles
 * the object's braces.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import invoice.CheckoutInput

object LinkAdapter : Adapter<CheckoutInput.Link> {
    private val RESPONSE_FIELDS: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CheckoutInput.Link {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_FIELDS)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Rewinding makes the fragment adapter start at the object's first field instead of its
        // end.
        reader.rewind()
        val paymentMethod = app.checkout2.PaymentMethodAdapter.fromJson(reader, customScalarAdapters)
        // A missing __typename makes the !! throw a NullPointerException, after the payment method
        // has already been read.
        return CheckoutInput.Link(
            typename = __typename!!,
            paymentMethod = paymentMethod
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CheckoutInput.Link) {
        write(writer, customScalarAdapters, value)
    }

    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CheckoutInput.Link) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        app.checkout2.PaymentMethodAdapter.toJson(writer, customScalarAdapters, value.paymentMethod)
    }
}
