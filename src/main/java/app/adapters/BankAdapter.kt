/*
 * Converts a CheckoutInput.Bank to and from JSON. __typename and the optional bankName are read by
 * name, then the reader is rewound so PaymentMethodAdapter reads the same object for
 * paymentMethod. write emits the two named fields and then lets that adapter continue the same
 * object. The caller opens and closes the object around both methods.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import invoice.CheckoutInput

object BankAdapter : Adapter<CheckoutInput.Bank> {
    private val RESPONSE_FIELDS: List<String> = listOf("__typename", "bankName")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CheckoutInput.Bank {
        var __typename: String? = null
        var bankName: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_FIELDS)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                // bankName may be JSON null or absent, and both leave it null. By contrast, an
                // absent __typename makes the !! below throw.
                1 -> bankName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Goes back to the start of the object so the fragment adapter sees every field again,
        // including __typename and bankName.
        reader.rewind()
        val paymentMethod = app.checkout2.PaymentMethodAdapter.fromJson(reader, customScalarAdapters)
        return CheckoutInput.Bank(
            typename = __typename!!,
            bankName = bankName,
            paymentMethod = paymentMethod
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CheckoutInput.Bank) {
        write(writer, customScalarAdapters, value)
    }
    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CheckoutInput.Bank) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        writer.name("bankName")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.bankName)
        app.checkout2.PaymentMethodAdapter.toJson(writer, customScalarAdapters, value.paymentMethod)
    }
}
