/*
 * Models the three outcomes of a payment: success with an invoice and an optional method id, an
 * error carrying a PaymentSelection, or cancellation.
 */
package app.result

import plus.payment.selection.PaymentSelection

public sealed interface PaymentResult {

    public data class Success(
        public val invoiceId: String,
        public val paymentMethodId: String?,
    ) : PaymentResult

    public data class Error(val reason: PaymentSelection) : PaymentResult

    public data object Cancel : PaymentResult
}
