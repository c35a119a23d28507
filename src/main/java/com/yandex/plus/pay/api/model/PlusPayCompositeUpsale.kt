package com.yandex.plus.pay.api.model

/**
 * The upsale offered with an offer: the upsale's own [offer] and its screen's texts and image ([template]).
 */
public data class PlusPayCompositeUpsale(
    val offer: PlusPayDorsaRen.Offer,
    val template: Template,
) {
    public data class Template(
        val title: String,
        val subtitle: String?,
        val offerText: String?,
        val additionalOfferText: String?,
        val rejectButtonText: String,
        val acceptButtonText: String,
        val benefits: List<String>,
        val mainImage: Image,
    )

    public data class Image(val mobileUrl: String?)
}
