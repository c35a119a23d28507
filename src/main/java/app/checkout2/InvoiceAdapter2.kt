package app.checkout2

import N2.b_2
import N2.d_2
import N2.o_2
import R2.f_2
import R2.g_2
import app.adapter.TimeScalarAdapter
import app.purchase.InvoiceStatus
import app.purchase.UrlScalar

object InvoiceAdapter2 : b_2<Invoice> {
    /**
     * Each when branch in a() is keyed by position in this list, so reordering it means
     * renumbering the branches.
     */
    private val fieldNames = listOf("id", "duplicateInvoice", "invoiceStatus", "form", "errorCode", "paymentMethodId", "paidAmount", "payment", "totalAmount", "invoicePollingParams", "widgetQrCodeParams")

    override fun a(
        reader: f_2,
        customScalarAdapters: o_2,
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

        // Any index outside 0–10 ends the loop; a field seen twice keeps its last value.
        loop@ while (true) {
            when (reader.B1(fieldNames)) {
                0 -> id = d_2.a.a(reader, customScalarAdapters)
                1 -> duplicateInvoice = d_2.b(d_2.d(DuplicateInvoiceAdapter, false, 1, null)).a(reader,customScalarAdapters)
                2 -> invoiceStatus = d_2.b(TimeScalarAdapter).a(reader, customScalarAdapters)
                3 -> form = d_2.b(customScalarAdapters.h(UrlScalar.scalarType)).a(reader, customScalarAdapters)
                // errorCode and paymentMethodId share d_2.i and stay null when their keys are
                // absent.
                4 -> errorCode = d_2.i.a(reader,customScalarAdapters)
                5 -> paymentMethodId = d_2.i.a(reader, customScalarAdapters)
                6 -> paidAmount = d_2.c(PaidAmountAdapter, true).a(reader, customScalarAdapters)
                7 -> payment = d_2.b(d_2.c(TypedRefAdapter, true)).a(reader,customScalarAdapters)
                8 -> totalAmount = d_2.c(TypedHolderAdapter, true).a(reader, customScalarAdapters)
                9 -> invoicePollingParams = d_2.d(PollingParamsAdapter, false, 1, null).a(reader, customScalarAdapters)
                10 -> widgetQrCodeParams = d_2.b(d_2.d(WidgetLinkAdapter, false, 1, null)).a(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // id, paidAmount, totalAmount and invoicePollingParams are required: !! throws if any is
        // still null, while the other seven may stay null.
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

    /**
     * All eleven keys are written in fieldNames order, nullable ones included, so the output
     * always carries every key.
     */
    override fun b(
        writer: g_2,
        customScalarAdapters: o_2,
        value: Invoice,
    ) {
        writer.F0("id")
        d_2.a.b(writer, customScalarAdapters, value.id)
        writer.F0("duplicateInvoice")
        d_2.b(d_2.d(DuplicateInvoiceAdapter, false, 1, null)).b(writer,customScalarAdapters, value.duplicateInvoice)
        writer.F0("invoiceStatus")
        d_2.b(TimeScalarAdapter).b(writer, customScalarAdapters, value.invoiceStatus)
        writer.F0("form")
        d_2.b(customScalarAdapters.h(UrlScalar.scalarType)).b(writer,customScalarAdapters, value.form)
        writer.F0("errorCode")
        d_2.i.b(writer,customScalarAdapters,value.errorCode)
        writer.F0("paymentMethodId")
        d_2.i.b(writer,customScalarAdapters,value.paymentMethodId)
        writer.F0("paidAmount")
        d_2.c(PaidAmountAdapter,true).b(writer, customScalarAdapters, value.paidAmount)
        writer.F0("payment")
        d_2.b(d_2.c(TypedRefAdapter, true)).b(writer, customScalarAdapters, value.payment)
        writer.F0("totalAmount")
        d_2.c(TypedHolderAdapter, true).b(writer, customScalarAdapters, value.totalAmount)
        writer.F0("invoicePollingParams")
        d_2.d(PollingParamsAdapter, false, 1, null).b(writer, customScalarAdapters, value.invoicePollingParams)
        writer.F0("widgetQrCodeParams")
        d_2.b(d_2.d(WidgetLinkAdapter, false, 1, null)).b(writer, customScalarAdapters, value.widgetQrCodeParams)
    }
}
