/*
 * Converts a CheckoutInput.Widget in two passes over one JSON object. The first pass reads
 * __typename and the nested widgetOpenCardUrls object through ThemeAdapter. A rewind then lets
 * PaymentMethodAdapter read the same object for paymentMethod. write mirrors this, writing the two
 * named fields and then the payment method adapter's unnamed output. The caller opens and closes
 * the object.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import invoice.CheckoutInput

object WidgetAdapter : Adapter<CheckoutInput.Widget> {
    private val RESPONSE_FIELDS: List<String> = listOf("__typename", "widgetOpenCardUrls")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CheckoutInput.Widget {
        var __typename: String? = null
        var widgetOpenCardUrls: CheckoutInput.ThemeData? = null
        while (true) {
            when (reader.selectName(RESPONSE_FIELDS)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                // This obj() wrapper is unbuffered and only adds the braces for the nested theme
                // object.
                1 -> widgetOpenCardUrls = ThemeAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Goes back to the object's first field, so PaymentMethodAdapter sees every field,
        // including the two already read.
        reader.rewind()
        val paymentMethod = app.checkout2.PaymentMethodAdapter.fromJson(reader, customScalarAdapters)
        // Both __typename and widgetOpenCardUrls are required, and a missing one throws at its !!.
        return CheckoutInput.Widget(
            typename = __typename!!,
            widgetOpenCardUrls = widgetOpenCardUrls!!,
            paymentMethod = paymentMethod
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CheckoutInput.Widget) {
        write(writer, customScalarAdapters, value)
    }
    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CheckoutInput.Widget) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        writer.name("widgetOpenCardUrls")
        ThemeAdapter.obj().toJson(writer, customScalarAdapters, value.widgetOpenCardUrls)
        app.checkout2.PaymentMethodAdapter.toJson(writer, customScalarAdapters, value.paymentMethod)
    }
}
