/*
 * Holds one frozen feature decoded with kotlinx.serialization; no field has a default, so a
 * missing key fails decoding.
 */
package com.yandex.plus.pay.internal.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class FrozenFeatureDto(
    @SerialName("freezeEnd")
    val freezeEnd: Long,
    @SerialName("frozenPeriod")
    val frozenPeriod: Long,
    @SerialName("feature")
    val feature: String
)
