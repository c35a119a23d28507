/*
 * Converts a whole Invoice object between JSON and the Invoice model by delegating each field to
 * its own adapter. fromJson collects the eleven fields into local variables in whatever order the
 * keys arrive. It then builds Invoice, enforcing that id, paidAmount, totalAmount and
 * invoicePollingParams were present. toJson writes the same eleven keys in fieldNames order with
 * matching adapters, so its output reads back through fromJson. Nested objects that are read twice
 * are wrapped with obj(true) to buffer them.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import app.adapter.InvoiceStatusAdapter
import app.purchase.InvoiceStatus
import app.purchase.UrlScalar

object InvoiceAdapter2 : Adapter<Invoice> {
    /**
     * Each name's position is the branch number selectName reports in fromJson; for example,
     * "paidAmount" is index 6. Reordering or inserting names here must be matched in the when
     * below.
     */
    private val fieldNames = listOf("id", "duplicateInvoice", "invoiceStatus", "form", "errorCode", "paymentMethodId", "paidAmount", "payment", "totalAmount", "invoicePollingParams", "widgetQrCodeParams")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): Invoice {
        var id: String? = null
        var duplicateInvoice: Invoice.DuplicateInvoice? = null
        var invoiceStatus: InvoiceStatus? = null
        var form: String? = null
        var errorCode: String? = null
        var paymentMethodId: String? = null
        var paidAmount: Invoice.PaidAmount? = null
        var payment: Invoice.Payment? = null
        var totalAmount: Invoice.TotalAmount? = null
        var invoicePollingParams: Invoice.InvoicePollingParams? = null
        var widgetQrCodeParams: Invoice.WidgetQrCodeParams? = null

        loop@ while (true) {
            when (reader.selectName(fieldNames)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                // nullable() turns a JSON null into a null value without calling the inner
                // adapter, and obj() handles the nested object's begin and end around
                // DuplicateInvoiceAdapter.
                1 -> duplicateInvoice = DuplicateInvoiceAdapter.obj().nullable().fromJson(reader,customScalarAdapters)
                2 -> invoiceStatus = InvoiceStatusAdapter.nullable().fromJson(reader, customScalarAdapters)
                // The adapter for form is looked up in customScalarAdapters by
                // UrlScalar.scalarType, so how form is parsed depends on what the caller
                // registered for that type.
                3 -> form = customScalarAdapters.responseAdapterFor<String>(UrlScalar.scalarType).nullable().fromJson(reader, customScalarAdapters)
                4 -> errorCode = NullableStringAdapter.fromJson(reader,customScalarAdapters)
                5 -> paymentMethodId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // PaidAmountAdapter rewinds its reader, which is why this object is read through
                // the buffering obj(true) rather than plain obj().
                6 -> paidAmount = PaidAmountAdapter.obj(true).fromJson(reader, customScalarAdapters)
                7 -> payment = TypedRefAdapter.obj(true).nullable().fromJson(reader,customScalarAdapters)
                8 -> totalAmount = TypedHolderAdapter.obj(true).fromJson(reader, customScalarAdapters)
                9 -> invoicePollingParams = PollingParamsAdapter.obj().fromJson(reader, customScalarAdapters)
                10 -> widgetQrCodeParams = WidgetLinkAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // Only these four fields use !!: a response without one of them throws
        // NullPointerException, while the other seven may be absent or null.
        return Invoice(id = id!!,
            duplicateInvoice=duplicateInvoice,
            invoiceStatus=invoiceStatus,
            form =form,
            errorCode=errorCode,
            paymentMethodId=paymentMethodId,
            paidAmount=paidAmount!!,
            payment = payment,
            totalAmount=totalAmount!!,
            widgetQrCodeParams=widgetQrCodeParams,
            invoicePollingParams = invoicePollingParams!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Invoice,
    ) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("duplicateInvoice")
        DuplicateInvoiceAdapter.obj().nullable().toJson(writer,customScalarAdapters, value.duplicateInvoice)
        writer.name("invoiceStatus")
        InvoiceStatusAdapter.nullable().toJson(writer, customScalarAdapters, value.invoiceStatus)
        writer.name("form")
        customScalarAdapters.responseAdapterFor<String>(UrlScalar.scalarType).nullable().toJson(writer,customScalarAdapters, value.form)
        writer.name("errorCode")
        NullableStringAdapter.toJson(writer,customScalarAdapters,value.errorCode)
        writer.name("paymentMethodId")
        NullableStringAdapter.toJson(writer,customScalarAdapters,value.paymentMethodId)
        writer.name("paidAmount")
        PaidAmountAdapter.obj(true).toJson(writer, customScalarAdapters, value.paidAmount)
        writer.name("payment")
        TypedRefAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.payment)
        writer.name("totalAmount")
        TypedHolderAdapter.obj(true).toJson(writer, customScalarAdapters, value.totalAmount)
        writer.name("invoicePollingParams")
        // Uses plain obj(), the same unbuffered wrapper that fromJson uses for this field.
        PollingParamsAdapter.obj().toJson(writer, customScalarAdapters, value.invoicePollingParams)
        writer.name("widgetQrCodeParams")
        WidgetLinkAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.widgetQrCodeParams)
    }
}
