/*
 * Describes a payment screen: its name, plus content giving a screen type, a target URL and two
 * millisecond timeouts.
 */
package com.yandex.plus.pay.internal.network.dto

import kotlinx.serialization.Serializable

@Serializable
internal data class PaymentScreenDto(
    val screenName: String,
    val screenContent: ScreenContent,
) {
    /**
     * The nested class needs its own annotation so that the outer class's serializer can encode
     * this property.
     */
    @Serializable
    data class ScreenContent(
        val screenType: String,
        val targetUrl: String,
        val initStartMessageTimeoutMillis: Long,
        val loadMessageTimeoutMillis: Long,
    )
}
