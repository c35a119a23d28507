package com.yandex.plus.pay.internal.model

import app.error.PaymentErrorCode

/**
 * An invoice of a native purchase as the subscription service answers it: its status, the payment
 * form to show when the bank asks for a confirmation ([trustFormUrl], with the widget's QR code
 * parameters) and how often and how long its status is polled ([polling]).
 */
data class PlusPayInvoice(
    val id: String,
    val invoiceStatus: Status,
    val trustFormUrl: String?,
    val paymentMethodId: String?,
    val payment: Payment?,
    val webWidgetQrCodeParams: QrCodeParams?,
    val polling: Polling?,
) {
    enum class Status {
        CREATED,
        CREATED_LEGACY,
        STARTED,
        WAIT_FOR_3DS,
        WAIT_FOR_NOTIFICATION,
        PROVISION_SCHEDULED,
        SCHEDULED,
        SUCCESS,
        FAILED,
        CANCELLED,
        UNKNOWN,
    }

    /** The payment of the invoice; [errorStatus] says why the bank declined it. */
    data class Payment(val errorStatus: PaymentErrorCode?)

    data class QrCodeParams(val url: String, val underlineText: String?)

    data class Polling(val retryDelayMillis: Long, val timeoutMillis: Long)
}
