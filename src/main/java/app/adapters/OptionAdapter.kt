package app.adapters

import invoice.CheckoutInput
import N2.b_2
import N2.d_2
import N2.o_2
import R2.f_2
import R2.g_2

object OptionAdapter : b_2<CheckoutInput.Option> {
    private val RESPONSE_FIELDS: List<String> = listOf("__typename")

    /**
     * The loop reads only __typename. PaymentMethodAdapter then reads the option's remaining
     * fields from the same reader after e(). A missing __typename throws at the !!.
     */
    override fun a(reader: f_2, customScalarAdapters: o_2): CheckoutInput.Option {
        var __typename: String? = null
        while (true) {
            when (reader.B1(RESPONSE_FIELDS)) {
                0 -> __typename = d_2.a.a(reader, customScalarAdapters)
                else -> break
            }
        }
        reader.e()
        val paymentMethod = app.checkout2.PaymentMethodAdapter.a(reader, customScalarAdapters)
        return CheckoutInput.Option(
            typename = __typename!!,
            paymentMethod = paymentMethod
        )
    }

    override fun b(writer: g_2, customScalarAdapters: o_2, value: CheckoutInput.Option) {
        write(writer, customScalarAdapters, value)
    }

    fun write(writer: g_2, customScalarAdapters: o_2, value: CheckoutInput.Option) {
        writer.F0("__typename")
        d_2.a.b(writer, customScalarAdapters, value.typename)
        // No field name is written first, so the payment-method fields share the object with
        // __typename.
        app.checkout2.PaymentMethodAdapter.write(writer, customScalarAdapters, value.paymentMethod)
    }
}
