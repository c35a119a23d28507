package com.yandex.plus.pay.internal.feature.payment.common

import com.yandex.plus.pay.api.model.PlusPayInvoice
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

internal sealed interface InvoicePaymentOperation : PaymentOperation {

    @Parcelize
    @Serializable
    data class GetInvoiceError(
        private val invoiceId: String,
        @Contextual val error: Throwable,
    ) : InvoicePaymentOperation

    @Parcelize
    @Serializable
    data class GetSyncedInvoiceError(
        private val invoiceId: String,
        @Contextual val error: Throwable,
    ) : InvoicePaymentOperation

    /**
     * The invoice may be null here; a failed fetch is reported as GetSyncedInvoiceError instead.
     */
    @Parcelize
    @Serializable
    data class GetSyncedInvoice(
        private val invoiceId: String,
        private val invoice: PlusPayInvoice?,
    ) : InvoicePaymentOperation
}
