/*
 * Outcome of choosing a payment method: a picked method, a cancel, or an error with its details.
 */
package payment.methods

import payments.PaymentMethod

sealed interface PaymentState {
  data class SuccessState(val paymentMethod: PaymentMethod) : PaymentState

  data object Cancel : PaymentState

  data class ErrorState(
    val message: String,
    val code: Int?,
    val status: String?,
    val kind: String,
    val trigger: String
  ) : PaymentState
}
