/*
 * Describes the JSON shape of an offers response as nested kotlinx.serialization classes: a batch
 * holds offers, each offer holds purchase options, and each option holds prices.
 */
package com.yandex.plus.pay.internal.network.dto

import java.math.BigDecimal
import serialization.BigDecimalSerializer
import kotlinx.serialization.Serializable

/**
 * offersBatchId has no default, so decoding fails when it is missing, while a missing offers list
 * decodes as empty.
 */
@Serializable
internal data class PlusPayOffersDto(
    val offers: List<PlusPayOfferDto> = emptyList(),
    val offersBatchId: String,
) {

    /**
     * Only title, commonPeriodDuration and familySubscription lack defaults and must be present;
     * the other fields fall back to null or empty lists.
     */
    @Serializable
    internal data class PlusPayOfferDto(
        val title: String,
        val description: String? = null,
        val introPeriodCount: Int? = null,
        val commonPeriodDuration: String,
        val features: List<String> = emptyList(),
        val familySubscription: Boolean,
        val purchaseOptions: List<PurchaseOptionDto> = emptyList(),
        val licenceTextParts: List<LicenceTextPartDto>? = null,
        val trialPeriodDuration: String? = null,
        val introPeriodDuration: String? = null,
        val legalInfo: String? = null,
        val customViewPayload: String? = null,
    ) {

        @Serializable
        internal data class LicenceTextPartDto(
            val text: String? = null,
            val url: String? = null,
        )

        /**
         * An absent vendor decodes as VendorTypeDto.UNKNOWN, while price is required and
         * introPrice is optional.
         */
        @Serializable
        internal data class PurchaseOptionDto(
            val offerId: String,
            val offerPositionId: String,
            val vendor: VendorTypeDto = VendorTypeDto.UNKNOWN,
            val preferred: Boolean,
            val price: PriceDto,
            val introPrice: PriceDto? = null,
            val offerText: String? = null,
            val offerAdditionalText: String? = null
        ) {
            /**
             * The amount is held as a BigDecimal and decoded through BigDecimalSerializer.
             */
            @Serializable
            internal data class PriceDto(
                @Serializable(BigDecimalSerializer::class) val value: BigDecimal,
                val currency: String
            )
        }
    }
}
