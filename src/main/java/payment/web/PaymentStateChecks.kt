package payment.web

import app.pay.unwrapWithRequestId
import com.yandex.plus.pay.internal.model.PlusPayInvoice
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout

/**
 * Polls a started invoice until its status is final (SUCCESS, FAILED, CANCELLED), every
 * retryDelayMillis for at most timeoutMillis as the invoice's polling parameters say (defaults
 * when it has none). Each answer goes to [WebInvoiceListener] first; when time runs out the
 * polling fails with a timeout, which the payment session reports as the purchase's failure.
 */
class PaymentStateChecks(private val api: InvoiceApi) {

    /** Hears each state of the invoice while it is polled. */
    interface WebInvoiceListener {
        suspend fun onInvoiceUpdated(invoice: PlusPayInvoice)
    }

    suspend operator fun invoke(invoice: PlusPayInvoice, action: WebInvoiceListener): PlusPayInvoice {
        val polling = invoice.polling ?: DEFAULT_POLLING
        var current = invoice
        withTimeout(polling.timeoutMillis) {
            while (true) {
                action.onInvoiceUpdated(current)
                if (current.invoiceStatus in FINAL) break
                delay(polling.retryDelayMillis)
                current = (api.getInvoice(current.id).unwrapWithRequestId().data as InvoiceDto).toInvoice()
            }
        }
        return current
    }

    private companion object {
        val FINAL = setOf(PlusPayInvoice.Status.SUCCESS, PlusPayInvoice.Status.FAILED, PlusPayInvoice.Status.CANCELLED)
        val DEFAULT_POLLING = PlusPayInvoice.Polling(retryDelayMillis = 1_000, timeoutMillis = 60_000)
    }
}
