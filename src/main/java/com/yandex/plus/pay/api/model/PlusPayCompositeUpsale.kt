package com.yandex.plus.pay.api.model

/**
 * The upsale offered with an offer: the upsale's own [offer] (its screen's texts come with the
 * upsale screen).
 */
public data class PlusPayCompositeUpsale(
    val offer: PlusPayDorsaRen.Offer,
)
