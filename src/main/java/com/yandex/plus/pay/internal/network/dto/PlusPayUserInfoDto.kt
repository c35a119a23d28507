/*
 * Describes a user's info payload decoded with kotlinx.serialization: family info, frozen
 * features, subscriptions, payment methods and a wallet. Fields with defaults may be absent from
 * the input; hasFamilySubscription, region and wallet have no default, so decoding fails when any
 * of them is missing.
 */
package com.yandex.plus.pay.internal.network.dto

import java.math.BigDecimal
import kotlinx.serialization.Serializable
import serialization.BigDecimalSerializer

@Serializable
internal data class PlusPayUserInfoDto(
    val familyInfo: FamilyInfoDto? = null,
    val frozenFeatures: List<FrozenFeatureDto> = listOf(),
    val hasFamilySubscription: Boolean,
    val region: Int,
    val subscriptions: List<UserSubscriptionDto> = listOf(),
    val userPaymentMethods: List<UserPaymentMethodDto> = listOf(),
    val wallet: WalletDto,
) {

    @Serializable
    data class UserPaymentMethodDto(
        val paymentMethodId: String,
        val regionId: Int? = null,
        val system: String? = null,
        val number: String,
    )

    /**
     * A missing vendor decodes as VendorTypeDto.UNKNOWN.
     */
    @Serializable
    data class UserSubscriptionDto(
        val autoRenewable: Boolean,
        val offerId: String,
        val vendor: VendorTypeDto = VendorTypeDto.UNKNOWN,
    )

    /**
     * Balance is decoded through BigDecimalSerializer; walletAvailable is the only field here
     * without a default.
     */
    @Serializable
    data class WalletDto(
        @Serializable(with = BigDecimalSerializer::class)
        val balance: BigDecimal? = null,
        val currency: String? = null,
        val walletAvailable: Boolean,
    )
}
