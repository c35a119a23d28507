/*
 * Builds the PlusPayInvoice model from an invoice DTO in one pass, field by field. Both the price
 * and the total price are converted by the injected priceMapper. Statuses and payment error codes
 * are translated by name through exhaustive when expressions. The optional parts (payment,
 * duplication id, polling settings and QR code parameters) are converted only when present. The
 * class holds nothing besides priceMapper, so toInvoice can be called repeatedly and in any order.
 */
package app.pay.mapping

import com.yandex.plus.pay.internal.model.PlusPayInvoice
import invoice.Invoice
import offers.Price

internal class InvoiceMapper(private val priceMapper: PriceMapper) {

    /**
     * A null payment, polling config or QR code params leaves the matching field null rather than
     * failing. A non-null duplicationId is wrapped in DuplicationInfo, and a null one gives a null
     * duplicationInfo.
     */
    fun toInvoice(invoice: Invoice) = PlusPayInvoice(
        id = invoice.id,
        status = invoice.status.toStatus(),
        transactionId = invoice.transactionId,
        orderId = invoice.orderId,
        price = invoice.price.toPrice(),
        payment = invoice.payment?.toPayment(),
        totalPrice = invoice.totalPrice.toPrice(),
        paymentUrl = invoice.paymentUrl,
        duplicationInfo = invoice.duplicationId?.let { PlusPayInvoice.DuplicationInfo(it) },
        polling = invoice.polling?.toPollingConfiguration(),
        qrCodeParams = invoice.qrCodeParams?.toQrCodeParams(),
    )

    private fun Price.toPrice() = priceMapper.toPrice(this)

    /**
     * A payment can map with a null errorStatus, because errorStatus is optional on its own;
     * createdAt and method are copied unchanged.
     */
    private fun Invoice.Payment.toPayment() = PlusPayInvoice.Payment(
        id = id,
        errorStatus = this.errorStatus?.toErrorStatusCode(),
        createdAt = createdAt,
        method = method
    )

    /**
     * Eleven statuses map one to one by name, including CREATED_LEGACY and UNKNOWN. Because this
     * is a when used as a value with no else branch, a new DTO status becomes a compile error here
     * rather than falling into a default.
     */
    private fun Invoice.InvoiceStatus.toStatus(): PlusPayInvoice.Status {
        return when (this) {
            Invoice.InvoiceStatus.STARTED -> PlusPayInvoice.Status.STARTED
            Invoice.InvoiceStatus.WAIT_FOR_3DS -> PlusPayInvoice.Status.WAIT_FOR_3DS
            Invoice.InvoiceStatus.WAIT_FOR_NOTIFICATION -> PlusPayInvoice.Status.WAIT_FOR_NOTIFICATION
            Invoice.InvoiceStatus.SUCCESS -> PlusPayInvoice.Status.SUCCESS
            Invoice.InvoiceStatus.FAILED -> PlusPayInvoice.Status.FAILED
            Invoice.InvoiceStatus.CANCELLED -> PlusPayInvoice.Status.CANCELLED
            Invoice.InvoiceStatus.CREATED_LEGACY -> PlusPayInvoice.Status.CREATED_LEGACY
            Invoice.InvoiceStatus.CREATED -> PlusPayInvoice.Status.CREATED
            Invoice.InvoiceStatus.PROVISION_SCHEDULED -> PlusPayInvoice.Status.PROVISION_SCHEDULED
            Invoice.InvoiceStatus.SCHEDULED -> PlusPayInvoice.Status.SCHEDULED
            Invoice.InvoiceStatus.UNKNOWN -> PlusPayInvoice.Status.UNKNOWN
        }
    }

    /**
     * Fourteen error statuses map one to one by name. As with the status mapping, a new DTO
     * constant must get a branch here before the code compiles.
     */
    private fun Invoice.Payment.ErrorStatus.toErrorStatusCode(): PlusPayInvoice.Payment.ErrorStatusCode {
        return when (this) {
            Invoice.Payment.ErrorStatus.PAYMENT_TIMEOUT -> PlusPayInvoice.Payment.ErrorStatusCode.PAYMENT_TIMEOUT
            Invoice.Payment.ErrorStatus.BLACKLISTED -> PlusPayInvoice.Payment.ErrorStatusCode.BLACKLISTED
            Invoice.Payment.ErrorStatus.EXPIRED_CARD -> PlusPayInvoice.Payment.ErrorStatusCode.EXPIRED_CARD
            Invoice.Payment.ErrorStatus.USER_CANCELLED -> PlusPayInvoice.Payment.ErrorStatusCode.USER_CANCELLED
            Invoice.Payment.ErrorStatus.RESTRICTED_CARD -> PlusPayInvoice.Payment.ErrorStatusCode.RESTRICTED_CARD
            Invoice.Payment.ErrorStatus.FAIL_3DS -> PlusPayInvoice.Payment.ErrorStatusCode.FAIL_3DS
            Invoice.Payment.ErrorStatus.NOT_ENOUGH_FUNDS -> PlusPayInvoice.Payment.ErrorStatusCode.NOT_ENOUGH_FUNDS
            Invoice.Payment.ErrorStatus.INVALID_XRF_TOKEN -> PlusPayInvoice.Payment.ErrorStatusCode.INVALID_XRF_TOKEN
            Invoice.Payment.ErrorStatus.OPERATION_CANCELLED -> PlusPayInvoice.Payment.ErrorStatusCode.OPERATION_CANCELLED
            Invoice.Payment.ErrorStatus.AUTH_REJECT -> PlusPayInvoice.Payment.ErrorStatusCode.AUTH_REJECT
            Invoice.Payment.ErrorStatus.TIMEOUT_NO_SUCCESS -> PlusPayInvoice.Payment.ErrorStatusCode.TIMEOUT_NO_SUCCESS
            Invoice.Payment.ErrorStatus.TRANSACTION_NOT_PERMITTED -> PlusPayInvoice.Payment.ErrorStatusCode.TRANSACTION_NOT_PERMITTED
            Invoice.Payment.ErrorStatus.LIMIT_EXCEEDED -> PlusPayInvoice.Payment.ErrorStatusCode.LIMIT_EXCEEDED
            Invoice.Payment.ErrorStatus.UNEXPECTED -> PlusPayInvoice.Payment.ErrorStatusCode.UNEXPECTED
        }
    }

    /**
     * The interval and timeout values pass through with no unit conversion.
     */
    private fun Invoice.PollingConfig.toPollingConfiguration() = PlusPayInvoice.PollingConfiguration(
        interval = interval,
        timeout = timeout,
    )

    private fun Invoice.QrCodeParams.toQrCodeParams() = PlusPayInvoice.WebWidgetQrCodeParams(
        url = this.url,
        token = this.token,
    )
}
