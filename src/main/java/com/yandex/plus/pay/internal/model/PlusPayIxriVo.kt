package com.yandex.plus.pay.internal.model

import app.color.PlusThemedImage
import com.yandex.plus.pay.api.model.PlusPayDorsaRen

/**
 * A counter-offer screen from the subscription service: the offers it suggests in place of the one
 * whose purchase failed, each with its texts, and the screen's own texts.
 */
public data class PlusPayIxriVo(
    val title: PlusPayRichText?,
    val subtitle: PlusPayRichText?,
    val offers: List<CounterOffer>,
    val alternativeActionText: PlusPayRichText?,
    val supportText: PlusPayRichText?,
) {
    public data class CounterOffer(
        val offer: PlusPayDorsaRen.Offer,
        val title: PlusPayRichText,
        val benefits: List<PlusPayRichText>,
        val buttonText: String,
        val additionalButtonText: String?,
        val icon: PlusThemedImage,
    )
}
