package com.yandex.plus.pay.internal.model

/**
 * What is known of an offer before paying for it: whether it can be paid silently (an invoice
 * without a checkout; null when unknown) and the texts of its first and next payments.
 */
public data class PlusPayCompositeOfferDetails(
    val paymentText: PaymentText?,
    val isSilentInvoiceAvailable: Boolean?,
    /** The success screen's images (the tariff's, then each option's) and texts, when the offer gives them. */
    val tariffDetails: ItemDetails? = null,
    val optionOffersDetails: List<ItemDetails>? = null,
    val successScreen: SuccessScreen? = null,
) {
    public data class ItemDetails(val lightImageUrl: String?, val darkImageUrl: String?)

    public data class SuccessScreen(val title: String?, val message: String?)

    public data class PaymentText(
        val firstPaymentText: String,
        val nextPaymentText: String,
    )
}
