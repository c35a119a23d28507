/*
 * Holds an invoice as immutable data: identifiers, status, nullable payment details, paid and
 * total amounts wrapped with their __typename, and polling and optional QR widget settings.
 * Nothing here parses or checks values.
 */
package app.checkout2

import app.purchase.InvoiceStatus

/**
 * Of the nested parts, paidAmount, totalAmount and invoicePollingParams are never null.
 */
data class Invoice(val id: String, val duplicateInvoice: DuplicateInvoice?, val invoiceStatus: InvoiceStatus?, val form: String?, val errorCode: String?, val paymentMethodId: String?, val paidAmount: PaidAmount, val payment: Payment?, val totalAmount: TotalAmount, val invoicePollingParams: InvoicePollingParams, val widgetQrCodeParams: WidgetQrCodeParams?) {
    data class DuplicateInvoice(val id: String)

    data class PaidAmount(val __typename: String, val invoicePrice: InvoicePrice)

    data class Payment(val __typename: String, val invoicePayment: InvoicePayment)

    data class TotalAmount(val __typename: String, val invoicePrice: InvoicePrice)

    data class InvoicePollingParams(val retryDelayMillis: Int, val timeoutMillis: Int)

    data class WidgetQrCodeParams(val widgetUrl: String, val underlineText: String)
}
