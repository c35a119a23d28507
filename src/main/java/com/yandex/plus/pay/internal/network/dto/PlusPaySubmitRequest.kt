/*
 * Request body for submitting a purchase: signed purchase data, its origin, session and position
 * identifiers, and an external caller payload.
 */
package com.yandex.plus.pay.internal.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized under the SerialName keys shown; batchPositionId is the only field callers may omit,
 * defaulting to null.
 */
@Serializable
internal data class PlusPaySubmitRequest(
    @SerialName("dataSignature")
    val dataSignature: String,
    @SerialName("origin")
    val origin: String,
    @SerialName("purchaseData")
    val purchaseData: String,
    @SerialName("eventSessionId")
    val eventSessionId: String,
    @SerialName("batchPositionId")
    val batchPositionId: String? = null,
    @SerialName("positionId")
    val positionId: String,
    @SerialName("externalCallerPayload")
    val externalCallerPayload: String,
)
