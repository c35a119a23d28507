/*
 * Serializable request body for a named payment screen, carrying client features, language, theme
 * and invoice parameters.
 */
package com.yandex.plus.pay.internal.network.dto

import kotlinx.serialization.Serializable

@Serializable
internal data class PaymentScreenRequestDto(
    val supportedFeatures: List<String>,
    val requestedScreenName: String,
    val language: String,
    val theme: String,
    val params: Params,
) {

    /**
     * Nested in the request as params.
     */
    @Serializable
    data class Params(
        val screen: String,
        val invoiceIds: List<String>,
    )
}
