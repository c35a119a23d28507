/*
 * Turns invoice updates into start and stop calls for a web step. While an invoice has a trust
 * form URL and waits for 3DS or notification, it starts the web action; afterwards it stops it. A
 * mutex serializes updates.
 */
package payment.web

import com.yandex.plus.pay.internal.model.PlusPayInvoice
import com.yandex.plus.pay.internal.model.PlusPayInvoice.Status
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.payment4.PlusSelreliaQrCodeParams

internal class WebActionHandler(
    private val onStartWebAction: suspend (String, PlusSelreliaQrCodeParams) -> Unit,
    private val onStopWebAction: suspend () -> Unit
) : PaymentStateChecks.WebInvoiceListener {

    /**
     * Set on the first start and never cleared, so after any start every later non-web update
     * calls onStopWebAction.
     */
    @Volatile
    private var webActive: Boolean = false

    private val mutex = Mutex()

    override suspend fun onInvoiceUpdated(invoice: PlusPayInvoice) = mutex.withLock {
        val webStatus = invoice.invoiceStatus == Status.WAIT_FOR_3DS || invoice.invoiceStatus == Status.WAIT_FOR_NOTIFICATION
        if (invoice.trustFormUrl != null && webStatus) {
            webActive = true
            // Without widget QR params the QR points at the trust form URL and the underline text
            // is null.
            val qrCodeUrl = invoice.webWidgetQrCodeParams?.url ?: invoice.trustFormUrl
            val qrCodeText = invoice.webWidgetQrCodeParams?.underlineText
            onStartWebAction(
                invoice.trustFormUrl,
                PlusSelreliaQrCodeParams(
                    url = qrCodeUrl,
                    underlineText = qrCodeText,
                )
            )
        } else if (webActive) {
            onStopWebAction()
        }
    }

}
