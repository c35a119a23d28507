package com.yandex.plus.pay.internal.model

/**
 * The backend's answer to a submitted purchase receipt: the invoice it opened for the purchase and
 * whether it took the receipt. The recorded purchase steps keep only its status.
 */
class PlusPaySubmitResult(
    val invoiceId: String,
    val status: Status,
) {
    enum class Status {
        SUCCESS,
        FAIL,
        UNKNOWN,
    }
}
