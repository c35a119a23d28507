/*
 * Converts a CheckoutInput.Action to and from JSON. fromJson reads __typename, rewinds, and lets
 * PaymentMethodAdapter read the same object again. write puts __typename first and then lets that
 * adapter continue the same object, since no name comes before its output. Neither method opens or
 * closes the JSON object, so the caller must do that.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import invoice.CheckoutInput

object ActionAdapter : Adapter<CheckoutInput.Action> {
    private val RESPONSE_FIELDS: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CheckoutInput.Action {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_FIELDS)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The loop has already consumed the object, so this rewind back to its start is needed.
        // Without it the payment method adapter would begin after the fields already read.
        reader.rewind()
        val paymentMethod = app.checkout2.PaymentMethodAdapter.fromJson(reader, customScalarAdapters)
        return CheckoutInput.Action(
            typename = __typename!!,
            paymentMethod = paymentMethod
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CheckoutInput.Action) {
        write(writer, customScalarAdapters, value)
    }

    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CheckoutInput.Action) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        app.checkout2.PaymentMethodAdapter.toJson(writer, customScalarAdapters, value.paymentMethod)
    }
}
