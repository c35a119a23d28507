package com.yandex.plus.pay.internal.model

/**
 * What is known of an offer before paying for it: whether it can be paid silently (an invoice
 * without a checkout; null when unknown) and the texts of its first and next payments.
 */
public data class PlusPayCompositeOfferDetails(
    val paymentText: PaymentText?,
    val isSilentInvoiceAvailable: Boolean?,
) {
    public data class PaymentText(
        val firstPaymentText: String,
        val nextPaymentText: String,
    )
}
