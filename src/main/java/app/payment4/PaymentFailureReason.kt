/*
 * Gives why a payment failed: a Google Play billing error, a payment-gateway error code, an
 * unexpected failure with a debug message, or no specific data.
 */
package app.payment4

import app.error.BillingErrorType
import app.error.PaymentErrorCode

sealed interface PaymentFailureReason {
    data class GooglePlay(
        val kind: BillingErrorType,
    ) : PaymentFailureReason
    data class PaymentGateway(
        val kind: PaymentErrorCode
    ) : PaymentFailureReason
    data class Unexpected(
        val debugMessage: String
    ) : PaymentFailureReason
    object Unknown : PaymentFailureReason
    object Idle : PaymentFailureReason
}
