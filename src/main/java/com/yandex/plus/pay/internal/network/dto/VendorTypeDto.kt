/*
 * Serializable enum of store vendors, each mapped to a same-named wire value.
 */
package com.yandex.plus.pay.internal.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class VendorTypeDto {

    @SerialName("APP_STORE")
    APP_STORE,

    @SerialName("GOOGLE_PLAY")
    GOOGLE_PLAY,

    @SerialName("MICROSOFT_STORE")
    MICROSOFT_STORE,

    @SerialName("YANDEX")
    YANDEX,
    /**
     * Without SerialName, it still serializes as its own name.
     */
    UNKNOWN,
}
