package com.yandex.plus.pay.internal.model

/**
 * The backend's answer to a submitted purchase receipt: the order it made and whether it took the
 * receipt.
 */
data class PlusPaySubmitResult(
    val orderId: String,
    val status: Status,
    val message: String?,
) {
    enum class Status {
        SUCCESS,
        FAIL,
        UNKNOWN,
    }
}
