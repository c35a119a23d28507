package com.yandex.plus.pay.internal.model

import app.color.Color2
import app.color.PlusThemedImage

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
    /** The checkout's: the offer's legal text and the payment methods it can be paid with, by group. */
    val legalInfo: String? = null,
    val paymentMethodsGroups: List<PaymentMethodsGroup> = emptyList(),
) {
    /** A tariff's or option's images and, for the checkout, its title, text and additional text. */
    public data class ItemDetails(
        val lightImageUrl: String?,
        val darkImageUrl: String?,
        val title: String = "",
        val text: String? = null,
        val additionText: String? = null,
    )

    public data class SuccessScreen(val title: String?, val message: String?)

    public data class PaymentText(
        val firstPaymentText: String,
        val nextPaymentText: String,
    )

    /** Payment methods shown together under [title]; a bank's promos for them and their legal text. */
    public data class PaymentMethodsGroup(
        val title: String?,
        val paymentMethods: List<PaymentMethod>,
        val paymentPromos: List<VelvaNor> = emptyList(),
        val velvaNorLegalInfo: PlusPayRichText? = null,
    )

    /** A method the offer can be paid with: a bound card or SBP token, or a new one to bind ([Type]). */
    public data class PaymentMethod(
        val id: String,
        val type: Type,
        val title: String,
        val bankName: String? = null,
        val icon: PlusThemedImage? = null,
        val textColor: Color2<*>? = null,
        val backgroundColor: Color2<*>? = null,
        val buttonAsset: ButtonAsset? = null,
    ) {
        public enum class Type { CARD, SBP, NEW_CARD, NEW_SBP, NEW_YB_CARD }

        /** A method button's badge and subtitle. */
        public data class ButtonAsset(val badgeText: PlusPayRichText?, val subtitleText: PlusPayRichText?)
    }

    /** A promo of a payment method: its benefit, conditions and card colour. */
    public data class VelvaNor(
        val paymentMethodId: String?,
        val benefitTitle: PlusPayRichText,
        val additionalTitle: PlusPayRichText?,
        val backGroundColor: Color2<*>,
    )
}
