/*
 * Lists each state a payment can be in: three waiting stages, a web action carrying a URL and QR
 * parameters, then success, error with its failure reason, or cancel.
 */
package app.payment4

sealed interface PaymentStatus {
    data object Waiting : PaymentStatus
    data object SyncWaiting : PaymentStatus
    data object CompleteWaiting : PaymentStatus
    data class Success(
        val invoiceId: String,
        val paymentMethodId: String? = null,
    ) : PaymentStatus

    data class Error(
        val invoiceId: String?,
        val reason: PaymentFailureReason,
    ) : PaymentStatus

    data object Cancel : PaymentStatus
    data class WebAction(
        val url: String,
        val qrCodeParams: PlusSelreliaQrCodeParams,
    ) : PaymentStatus
}
