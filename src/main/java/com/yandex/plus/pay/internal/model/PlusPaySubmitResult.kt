package com.yandex.plus.pay.internal.model

/**
 * The backend's answer to a submitted purchase receipt. The recorded purchase steps keep only its
 * status; the answer's other fields come with the mapper that builds it (app/pay/mapping).
 */
class PlusPaySubmitResult {
    enum class Status {
        SUCCESS,
        FAIL,
        UNKNOWN,
    }
}
