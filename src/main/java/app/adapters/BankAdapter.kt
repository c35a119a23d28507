package app.adapters

import invoice.CheckoutInput
import N2.b_2
import N2.d_2
import N2.o_2
import R2.f_2
import R2.g_2

object BankAdapter : b_2<CheckoutInput.Bank> {
    private val RESPONSE_FIELDS: List<String> = listOf("__typename", "bankName")

    /**
     * __typename is required and throws at its !! if absent. bankName is read through d_2.i and
     * stays null when absent. PaymentMethodAdapter then reads its fields from the same reader
     * after e().
     */
    override fun a(reader: f_2, customScalarAdapters: o_2): CheckoutInput.Bank {
        var __typename: String? = null
        var bankName: String? = null
        while (true) {
            when (reader.B1(RESPONSE_FIELDS)) {
                0 -> __typename = d_2.a.a(reader, customScalarAdapters)
                1 -> bankName = d_2.i.a(reader, customScalarAdapters)
                else -> break
            }
        }
        reader.e()
        val paymentMethod = app.checkout2.PaymentMethodAdapter.a(reader, customScalarAdapters)
        return CheckoutInput.Bank(
            typename = __typename!!,
            bankName = bankName,
            paymentMethod = paymentMethod
        )
    }

    override fun b(writer: g_2, customScalarAdapters: o_2, value: CheckoutInput.Bank) {
        write(writer, customScalarAdapters, value)
    }
    fun write(writer: g_2, customScalarAdapters: o_2, value: CheckoutInput.Bank) {
        writer.F0("__typename")
        d_2.a.b(writer, customScalarAdapters, value.typename)
        writer.F0("bankName")
        d_2.i.b(writer, customScalarAdapters, value.bankName)
        // No field name is written first, so the payment-method fields share the object with
        // __typename and bankName.
        app.checkout2.PaymentMethodAdapter.write(writer, customScalarAdapters, value.paymentMethod)
    }
}
