package com.yandex.passport.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The backend's account completion (upgrade) status.
 */
class CompleteStatusRequest {

    /** Whether the account is asked to complete its registration, and how strongly. */
    @Serializable
    data class NetworkRequest(
        @SerialName("is_required") val isRequired: Boolean = false,
        @SerialName("is_needed") val isNeeded: Boolean = false,
        @SerialName("is_complete") val isComplete: Boolean = false,
        @SerialName("is_skippable") val isSkippable: Boolean = false,
    )
}
