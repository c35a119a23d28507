/*
 * Serializable feature entry where end and feature are both required, since neither has a default.
 */
package com.yandex.plus.pay.internal.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class FeatureDto(
    @SerialName("end")
    val end: Long,
    @SerialName("feature")
    val feature: String,
)
