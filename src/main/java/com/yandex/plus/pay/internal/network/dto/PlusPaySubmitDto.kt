/*
 * Serializable result of submitting a payment; every field has a default, so any may be absent
 * from input.
 */
package com.yandex.plus.pay.internal.network.dto

import kotlinx.serialization.Serializable

@Serializable
internal data class PlusPaySubmitDto(
    val invoiceId: String? = null,
    val status: Status = Status.UNKNOWN,
    val statusCode: String? = null,
) {

    /**
     * UNKNOWN is used when status is absent.
     */
    enum class Status { SUCCESS, FAIL, UNKNOWN }
}
