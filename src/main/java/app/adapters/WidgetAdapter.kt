package app.adapters

import invoice.CheckoutInput
import N2.b_2
import N2.d_2
import N2.o_2
import R2.f_2
import R2.g_2

object WidgetAdapter : b_2<CheckoutInput.Widget> {
    private val RESPONSE_FIELDS: List<String> = listOf("__typename", "widgetOpenCardUrls")

    /**
     * __typename and widgetOpenCardUrls are both required and throw at their !! if absent.
     * PaymentMethodAdapter then reads the remaining fields from the same reader after e().
     */
    override fun a(reader: f_2, customScalarAdapters: o_2): CheckoutInput.Widget {
        var __typename: String? = null
        var widgetOpenCardUrls: CheckoutInput.ThemeData? = null
        while (true) {
            when (reader.B1(RESPONSE_FIELDS)) {
                0 -> __typename = d_2.a.a(reader, customScalarAdapters)
                // ThemeAdapter decodes this field. The writer must use the same
                // d_2.d(ThemeAdapter, false, 1, null) wrapping.
                1 -> widgetOpenCardUrls = d_2.d(ThemeAdapter, false, 1, null).a(reader, customScalarAdapters)
                else -> break
            }
        }
        reader.e()
        val paymentMethod = app.checkout2.PaymentMethodAdapter.a(reader, customScalarAdapters)
        return CheckoutInput.Widget(
            typename = __typename!!,
            widgetOpenCardUrls = widgetOpenCardUrls!!,
            paymentMethod = paymentMethod
        )
    }

    override fun b(writer: g_2, customScalarAdapters: o_2, value: CheckoutInput.Widget) {
        write(writer, customScalarAdapters, value)
    }
    fun write(writer: g_2, customScalarAdapters: o_2, value: CheckoutInput.Widget) {
        writer.F0("__typename")
        d_2.a.b(writer, customScalarAdapters, value.typename)
        writer.F0("widgetOpenCardUrls")
        d_2.d(ThemeAdapter, false, 1, null).b(writer, customScalarAdapters, value.widgetOpenCardUrls)
        // No field name is written first, so these fields sit beside __typename and
        // widgetOpenCardUrls.
        app.checkout2.PaymentMethodAdapter.write(writer, customScalarAdapters, value.paymentMethod)
    }
}
