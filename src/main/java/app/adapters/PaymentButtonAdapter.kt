package app.adapters

import app.checkout2.readFragmentIf
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import invoice.CheckoutInput

/**
 * One payment button of the checkout: __typename, then the fields of the button kind (action,
 * bank, link, option or widget) that typename names, from the same object (the caller opens it
 * buffered so the reader can rewind). The kinds go by the type names of their models.
 */
object PaymentButtonAdapter : Adapter<CheckoutInput.PaymentButtonData> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CheckoutInput.PaymentButtonData {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        checkNotNull(typename) { "__typename was not found" }

        fun <T> readIf(name: String, adapter: Adapter<T>): T? =
            reader.readFragmentIf(typename, name, adapter, customScalarAdapters)

        return CheckoutInput.PaymentButtonData(
            typename = typename,
            action = readIf("Action", ActionAdapter),
            bank = readIf("Bank", BankAdapter),
            link = readIf("Link", LinkAdapter),
            option = readIf("Option", OptionAdapter),
            widget = readIf("Widget", WidgetAdapter),
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CheckoutInput.PaymentButtonData) {
        // Each kind writes __typename itself, so it is written here only for a button of no
        // known kind.
        val kind = value.action ?: value.bank ?: value.link ?: value.option ?: value.widget
        if (kind == null) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        }
        value.action?.let { ActionAdapter.toJson(writer, customScalarAdapters, it) }
        value.bank?.let { BankAdapter.toJson(writer, customScalarAdapters, it) }
        value.link?.let { LinkAdapter.toJson(writer, customScalarAdapters, it) }
        value.option?.let { OptionAdapter.toJson(writer, customScalarAdapters, it) }
        value.widget?.let { WidgetAdapter.toJson(writer, customScalarAdapters, it) }
    }
}
