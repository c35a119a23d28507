package app.error

/**
 * Why the payment backend declined or failed a payment. The offer error screens and the
 * counter-offer reasons map every value with no fallback branch.
 */
enum class PaymentErrorCode {
    PAYMENT_TIMEOUT,
    FAIL_3DS,
    AUTH_REJECT,
    USER_CANCELLED,
    NOT_ENOUGH_FUNDS,
    INVALID_XRF_TOKEN,
    EXPIRED_CARD,
    BLACKLISTED,
    OPERATION_CANCELLED,
    TRANSACTION_NOT_PERMITTED,
    TIMEOUT_NO_SUCCESS,
    LIMIT_EXCEEDED,
    UNEXPECTED,
    RESTRICTED_CARD,
    UNKNOWN,
}
