package payment.web

import app.pay.unwrapWithRequestId
import com.yandex.plus.pay.internal.model.PlusPayInvoice

/** Starts a created invoice: the service begins charging it; the answer is the invoice as it now stands. */
class StartInvoiceInteractor(private val api: InvoiceApi) {

    suspend operator fun invoke(invoice: PlusPayInvoice): PlusPayInvoice =
        (api.startInvoice(invoice.id).unwrapWithRequestId().data as InvoiceDto).toInvoice()
}
