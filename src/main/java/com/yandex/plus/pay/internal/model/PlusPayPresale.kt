package com.yandex.plus.pay.internal.model

import com.yandex.plus.pay.api.model.PlusPayDorsaRen

/**
 * A presale: before the offer the user chose is bought, [suggestedOffer] is put to them, shown
 * after a loading screen of [loadingDelayMillis], with the texts of [assets].
 */
data class PlusPayPresale(
    val suggestedOffer: PlusPayDorsaRen.Offer,
    val loadingDelayMillis: Long,
    val assets: Assets,
) {
    data class Assets(
        val loadingText: PlusPayRichText,
        val benefitText: PlusPayRichText,
        val periodText: PlusPayRichText,
        val priceText: PlusPayRichText,
        val priceDescriptionText: PlusPayRichText?,
        val suggestedOfferButtonText: PlusPayRichText,
        val suggestedOfferButtonAdditionalText: PlusPayRichText?,
        val originalOfferButtonText: PlusPayRichText,
    )
}
