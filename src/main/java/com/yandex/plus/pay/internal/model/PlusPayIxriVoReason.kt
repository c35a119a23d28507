package com.yandex.plus.pay.internal.model

/** Why counter offers are asked for: how the purchase failed. [code] is the form sent to the service and analytics. */
public enum class PlusPayIxriVoReason {
    PAYMENT_TIMEOUT,
    BLACKLISTED,
    EXPIRED_CARD,
    USER_CANCELLED,
    RESTRICTED_CARD,
    FAIL_3DS,
    NOT_ENOUGH_FUNDS,
    INVALID_XRF_TOKEN,
    OPERATION_CANCELLED,
    AUTHORIZATION_REJECT,
    TIMEOUT_NO_SUCCESS,
    TRANSACTION_NOT_PERMITTED,
    LIMIT_EXCEEDED,
    UNKNOWN_PAYMENT_ERROR,
    INTERNAL_ERROR,
    GOOGLE_PLAY_ERROR,
    DATA_LOADING_ERROR,
    UNABLE_TO_PAY_BY_SAVED_CARD,
    UNAUTHORIZED_USER,
    UNEXPECTED;

    val code: String get() = name.lowercase()
}
