/*
 * Turns the subscription service's invoice answer into the pay core's PlusPayInvoice. InvoiceDto
 * is read with kotlinx.serialization, and its nested PollingDto and QrCodeDto parts are optional.
 * toInvoice matches the status and error code strings against enum names exactly, so a value that
 * differs only in letter case still becomes UNKNOWN. Each absent optional part stays null in the
 * result.
 */
package payment.web

import app.error.PaymentErrorCode
import com.yandex.plus.pay.internal.model.PlusPayInvoice
import kotlinx.serialization.Serializable

/** An invoice as the subscription service sends it (the fields of its invoice fragment). */
@Serializable
data class InvoiceDto(
    val id: String,
    val invoiceStatus: String,
    val form: String? = null,
    val errorCode: String? = null,
    val paymentMethodId: String? = null,
    val invoicePollingParams: PollingDto? = null,
    val widgetQrCodeParams: QrCodeDto? = null,
) {
    /**
     * Both values are milliseconds: PaymentStateChecks uses the first as the pause between polls
     * and the second as the overall deadline.
     */
    @Serializable
    data class PollingDto(val retryDelayMillis: Long, val timeoutMillis: Long)

    @Serializable
    data class QrCodeDto(val widgetUrl: String, val underlineText: String? = null)

    /** A status or error code this version doesn't know becomes UNKNOWN. */
    fun toInvoice() = PlusPayInvoice(
        id = id,
        invoiceStatus = PlusPayInvoice.Status.entries.firstOrNull { it.name == invoiceStatus } ?: PlusPayInvoice.Status.UNKNOWN,
        trustFormUrl = form,
        paymentMethodId = paymentMethodId,
        payment = errorCode?.let { code ->
            PlusPayInvoice.Payment(PaymentErrorCode.entries.firstOrNull { it.name == code } ?: PaymentErrorCode.UNKNOWN)
        },
        webWidgetQrCodeParams = widgetQrCodeParams?.let { PlusPayInvoice.QrCodeParams(it.widgetUrl, it.underlineText) },
        polling = invoicePollingParams?.let { PlusPayInvoice.Polling(it.retryDelayMillis, it.timeoutMillis) },
    )
}
